/*
 * Parcelable pair of nullable Integers whose size reports the first value. CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads the values back in the order
 * writeToParcel wrote them.
 */
package app.kpi3;

import android.os.Parcel;
import android.os.Parcelable;

import model.parcel.ParcelableItem;

public class IntegerPair implements ParcelableItem {
    public static final Parcelable.Creator<IntegerPair> CREATOR = new Parcelable.Creator<IntegerPair>() {
        @Override
        public IntegerPair createFromParcel(Parcel parcel) {
            return new IntegerPair(parcel);
        }

        @Override
        public IntegerPair[] newArray(int size) {
            return new IntegerPair[size];
        }
    };
    /**
     * May be null, in which case getSize reports 0; a first value of 7 gives a size of 7.
     */
    private final Integer first;
    private final Integer second;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getSize() {
        Integer num = this.first;
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue tags each value with its type, so a null survives the round trip; the read
        // order in the Parcel constructor must match this write order.
        parcel.writeValue(this.first);
        parcel.writeValue(this.second);
    }

    public IntegerPair(Integer first, Integer second) {
        this.first = first;
        this.second = second;
    }

    protected IntegerPair(Parcel parcel) {
        this.first = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.second = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }
}
