package app.parcel;

public interface NetstatParcelable {
}
