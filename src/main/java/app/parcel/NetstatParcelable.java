package app.parcel;

public interface NetstatParcelable extends WeParcelable, NetstatStepParcelable {
}
