/*
 * Parcels a single boolean value as an int, writing 1 for true and 0 for false or null, and reads
 * it back as a Boolean through CREATOR.
 */
package app.kpi3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extends the {@linkplain ParcelableHolder} for an {@linkplain Boolean} attribute.
 *
 *
 */
public class ParcelableFlag2 extends ParcelableHolder implements Parcelable
{
    /**
     * Default constructor
     */
    public ParcelableFlag2() {}

    /**
     * Protected constructor for creation from parcelable.
     */
    protected ParcelableFlag2(Parcel source)
    {
        super();
        // Any int other than 1 reads as false, so a null value that was written out comes back as
        // false, not null.
        value = source.readInt() == 1;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The null check comes first so that a null value is written as 0 instead of failing when
        // it is unboxed.
        dest.writeInt(value != null && (Boolean)value?1:0);
    }

    public static final Parcelable.Creator<ParcelableFlag2> CREATOR = new Parcelable.Creator<ParcelableFlag2>()
    {
        @Override
        public ParcelableFlag2 createFromParcel(Parcel source)
        {
            return new ParcelableFlag2(source);
        }

        @Override
        public ParcelableFlag2[] newArray(int size)
        {
            return new ParcelableFlag2[size];
        }
    };

}
