package app.parcel;

public class WiParcelable {


    public WiParcelable() {
    }

}
