package app.kpi3;

import android.os.Parcel;
import android.os.Parcelable;

public class RatioMetric extends AbstractParcelableValue implements Parcelable {

    private int kind;

    /**
     * Stores result as value2 and returns value2 / value (the reference), e.g. 30 / 120 = 0.25. It
     * returns 0.0 when the reference is absent or not positive.
     */
    public double computeRatio(Long result) {
        value2 = result;
        if (value != null && ((Long) value) > 0) {
            return (double) (Long) value2 / (Long) value;
        }
        return 0.0;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is kind, value, value2. The Parcel constructor must read in this same
        // order.
        dest.writeInt(kind);
        // Reference value, -1 when absent
        dest.writeLong(value == null ? -1 : (Long) value);
        dest.writeLong((Long) value2);
    }

    public RatioMetric() {
        value2 = 0L;
    }

    private RatioMetric(Parcel in) {
        kind = in.readInt();
        // Reference value, -1 when absent
        long lData = in.readLong();
        value = lData == -1 ? null : lData;
        value2 = in.readLong();
    }

    public static final Creator<RatioMetric> CREATOR = new Creator<RatioMetric>() {
        @Override
        public RatioMetric createFromParcel(Parcel in) {
            return new RatioMetric(in);
        }

        @Override
        public RatioMetric[] newArray(int size) {
            return new RatioMetric[size];
        }
    };
}
