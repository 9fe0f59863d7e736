/*
 * Immutable pair of a picture reference and a description that can be passed between Android
 * components as a Parcelable.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.optimization;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomAdvice implements Parcelable{

    // DATA
    public final String pict;
    public final String desc;

    /*
     * Constructor
     */
    public RoomAdvice(String _pict, String _desc) {
        this.pict = _pict;
        this.desc = _desc;
    }

    // Parcelable
    public RoomAdvice(Parcel in){
        // Reads in the same order writeToParcel writes, pict then desc; swapping either side would
        // exchange the two values.
        this.pict =  in.readString();
        this.desc =  in.readString();

    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.pict);
        dest.writeString(this.desc);

    }

    public static final Creator<RoomAdvice> CREATOR = new Creator<RoomAdvice>() {
        public RoomAdvice createFromParcel(Parcel in) {
            return new RoomAdvice(in);
        }

        public RoomAdvice[] newArray(int size) {
            return new RoomAdvice[size];
        }
    };

}
