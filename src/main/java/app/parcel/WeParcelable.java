package app.parcel;

public class WeParcelable {


    public WeParcelable() {
    }

}
