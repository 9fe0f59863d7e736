/*
 * Parcelable wrapper for the inherited value field, which holds a RulePeriod or null and crosses
 * processes as a single int.
 */
package app.kpi3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of an optional {@link AlertRules.RulePeriod}, written as its ordinal (-1 for null).
 */
public class EnumParcelable extends ParcelableHolder implements Parcelable {
    public static final Creator<EnumParcelable> CREATOR = new Creator<EnumParcelable>() {
        @Override
        public EnumParcelable createFromParcel(Parcel in) {
            return new EnumParcelable(in);
        }

        @Override
        public EnumParcelable[] newArray(int size) {
            return new EnumParcelable[size];
        }
    };

    public EnumParcelable() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // null is written as -1, and any other value as its ordinal; reordering the RulePeriod
        // constants changes what parcels already written mean.
        dest.writeInt(value == null ? -1 : ((RulePeriod) value).ordinal());
    }
    //Constructor Parcel
    protected EnumParcelable(Parcel in) {
        super();
        int aux = in.readInt();
        // -1 restores null; any other int indexes values(), so a number outside the constant range
        // throws.
        value = aux == -1 ? null : RulePeriod.values()[aux];
    }
}
