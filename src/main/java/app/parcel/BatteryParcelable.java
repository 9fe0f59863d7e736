package app.parcel;

public interface BatteryParcelable extends WiParcelable, BatteryStepParcelable {
}
