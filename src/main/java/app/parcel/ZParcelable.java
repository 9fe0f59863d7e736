package app.parcel;

public class ZParcelable {


    public ZParcelable() {
    }

}
