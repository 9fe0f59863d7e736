package model.parcel;

public interface ParcelableItem {

    int describeContents();

    int getSize();

    void writeToParcel(Parcel parcel, int flags);

}
