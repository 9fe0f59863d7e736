/*
 * Holds an immutable pair of a picture reference and a description, passed between Android
 * components as a Parcelable. writeToParcel writes pict and then desc, and the Parcel constructor
 * reads them back in that same order, so any new field must keep the two sides aligned.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomAdvice implements Parcelable
{
    public final String pict;
    public final String desc;

    public RoomAdvice(final String pict, final String desc)
    {
        this.pict = pict;
        this.desc = desc;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(this.pict);
        dest.writeString(this.desc);
    }

    public RoomAdvice(Parcel in)
    {
        pict = in.readString();
        desc = in.readString();
    }

    public static final Parcelable.Creator<RoomAdvice> CREATOR = new Parcelable.Creator<RoomAdvice>()
    {
        @Override
        public RoomAdvice createFromParcel(Parcel source)
        {
            return new RoomAdvice(source);
        }

        @Override
        public RoomAdvice[] newArray(int size)
        {
            return new RoomAdvice[size];
        }
    };
}
