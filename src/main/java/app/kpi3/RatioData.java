package app.kpi3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Specific implementation of {@link AbstractParcelableValue} to handle a ratio
 * 
 */
public class RatioData extends AbstractParcelableValue implements Parcelable {

    /**
     * Constructor
     */
    public RatioData() {
        super();
        this.value2 = 0.0;
    }

    /**
     * Constructor
     * 
     * @param in Parcel
     */
    private RatioData(Parcel in) {
        double val = in.readDouble();
        // -1.0 marks a null value in the parcel, so a real value of -1.0 comes back as null.
        this.value =  (val == -1.0) ? null : val;
        // Reads must follow the write order in writeToParcel: value, then value2.
        this.value2 = in.readDouble();
    }
    
    public double updateRatio(Double value2) {
        this.value2 = value2;
        // Gives value2 / value, or 0 when value is null or not positive; e.g. 1.0 over 4.0 gives
        // 0.25.
        return (this.value != null && (Double) this.value > 0) ? (Double) this.value2 / (Double) this.value : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble((value == null) ? -1 : (Double) value);
        dest.writeDouble((Double) value2);
    }

    public static final Parcelable.Creator<RatioData> CREATOR = new Parcelable.Creator<RatioData>() {

        @Override
        public RatioData createFromParcel(Parcel source) {
            return new RatioData(source);
        }

        @Override
        public RatioData[] newArray(int size) {
            return new RatioData[size];
        }
    };
}
