package app.kpi3;

import android.os.Parcelable;

/**
 * An alert model that the alerting manager hands to the client; the client reads it back as a
 * {@link BatteryStep}.
 */
public interface BatteryValueProvider extends Parcelable {

    Parcelable.Creator CREATOR = BatteryStep.CREATOR;
}
