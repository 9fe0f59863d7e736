/*
 * Parcelable type whose CREATOR delegates parcel reading to VolumeRoamingAlert.CREATOR and
 * allocates VolumeRoamingAlert arrays, so the parcel layout is the one VolumeRoamingAlert writes
 * and reads.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.kpi3.VolumeRoamingAlert;

public interface VolumeRoamingAlertParcelable extends ParcelableModel {
    public static final Parcelable.Creator<VolumeRoamingAlertParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public VolumeRoamingAlertParcelable createFromParcel(Parcel parcel) {
            return VolumeRoamingAlert.CREATOR.createFromParcel(parcel);
        }

        @Override
        public VolumeRoamingAlert[] newArray(int size) {
            return new VolumeRoamingAlert[size];
        }
    };
}
