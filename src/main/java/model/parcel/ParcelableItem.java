package model.parcel;

import android.os.Parcel;

public interface ParcelableItem {

    int describeContents();

    int getSize();

    void writeToParcel(Parcel parcel, int flags);

}
