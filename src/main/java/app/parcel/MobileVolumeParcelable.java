/*
 * Parcelable type whose CREATOR delegates createFromParcel to MobileVolumeKpi.CREATOR and
 * allocates MobileVolumeKpi arrays, so the parcel format is defined by that class.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.kpi3.MobileVolumeKpi;

public interface MobileVolumeParcelable extends ParcelableModel {
    public static final Parcelable.Creator<MobileVolumeParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public MobileVolumeParcelable createFromParcel(Parcel parcel) {
            return MobileVolumeKpi.CREATOR.createFromParcel(parcel);
        }

        @Override
        public MobileVolumeKpi[] newArray(int size) {
            return new MobileVolumeKpi[size];
        }
    };
}
