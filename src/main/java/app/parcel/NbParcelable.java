package app.parcel;

public interface NbParcelable {
}
