package app.kpi3;

import android.os.Parcelable;

/**
 * An alert model that the alerting manager hands to the client; the client reads it back as a
 * {@link NetstatStep}.
 */
public interface Event2 extends Parcelable {

    Parcelable.Creator CREATOR = NetstatStep.CREATOR;
}
