package app.parcel;

public class XeParcelable {


    public XeParcelable() {
    }

}
