package app.parcel;

import app.kpi3.Subscription2;

public interface XeParcelable extends Subscription2, VolumeRoamingAlertParcelable {
}
