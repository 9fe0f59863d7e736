package visitor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The user's billing period, kept by the consent manager ("com.v3d.equalone.billing_period") and
 * read back by the volume cubes and alerts. It holds no field that a caller reads yet.
 */
public class ItemVisitor implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Creator<ItemVisitor> CREATOR = new Creator<ItemVisitor>() {
        @Override
        public ItemVisitor createFromParcel(Parcel in) {
            return new ItemVisitor();
        }

        @Override
        public ItemVisitor[] newArray(int size) {
            return new ItemVisitor[size];
        }
    };

    public ItemVisitor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
