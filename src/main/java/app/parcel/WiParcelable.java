package app.parcel;

import app.kpi3.BatteryValueProvider;

public interface WiParcelable extends BatteryValueProvider {
}
