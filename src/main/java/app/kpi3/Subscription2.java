package app.kpi3;

import android.os.Parcelable;

/**
 * An alert model that the alerting manager hands to the client; the client reads it back as a
 * {@link VolumeRoamingAlert}.
 */
public interface Subscription2 extends Parcelable {

    Parcelable.Creator CREATOR = VolumeRoamingAlert.CREATOR;
}
