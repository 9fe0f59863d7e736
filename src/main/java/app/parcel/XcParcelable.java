package app.parcel;

public class XcParcelable {


    public XcParcelable() {
    }

}
