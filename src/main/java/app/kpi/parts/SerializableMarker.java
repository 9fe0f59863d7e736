package app.kpi.parts;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Marker interface for objects that are both serializable and parcelable.
 */
public interface SerializableMarker extends Serializable, Parcelable {
}
