package app.parcel;

public interface BatteryParcelable {
}
