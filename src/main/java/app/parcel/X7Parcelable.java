package app.parcel;

public class X7Parcelable {


    public X7Parcelable() {
    }

}
