/*
 * Marker interface that adds nothing to Parcelable; the parcel interfaces in this package extend
 * it.
 */
package app.parcel;

import android.os.Parcelable;

public interface ParcelableModel extends Parcelable {
}
