/*
 * Parcelable counter that holds an int count and two Long values from its base class, and derives
 * a ratio from those values; writing and reading a Parcel must keep the same field order.
 */
package app.kpi3;

import android.os.Parcel;
import android.os.Parcelable;

public class ByteCounter extends AbstractParcelableValue implements Parcelable {

    private int count;

    public ByteCounter() {
        // Starts value2 at zero because writeToParcel unboxes it with no null check.
        value2 = 0l;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores averageBytes as value2, then divides it by value, so value 4 and averageBytes 10 give
     * 2.5. A null or non-positive value gives 0.0 and skips the division.
     */
    public double computeRatio(Long averageBytes) {
        double result = 0.0;
        this.value2 = averageBytes;
        if (value != null && (Long) value > 0) {
            result = (Long) value2 / (double) (Long) value;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        // A null value is written as -1, and the Parcel constructor maps -1 back to null.
        dest.writeLong(this.value != null ? (Long) this.value : -1l);
        dest.writeLong((Long) value2);
    }

    public static final Creator<ByteCounter> CREATOR = new Creator<ByteCounter>() {

        @Override
        public ByteCounter createFromParcel(Parcel source) {
            return new ByteCounter(source);
        }

        @Override
        public ByteCounter[] newArray(int size) {
            return new ByteCounter[size];
        }
    };

    protected ByteCounter(Parcel in) {
        this.count = in.readInt();
        long parcelValue = in.readLong();
        this.value = parcelValue == -1l ? null : parcelValue;
        this.value2 = in.readLong();
    }
}
