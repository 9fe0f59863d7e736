/*
 * Parcelable type whose CREATOR forwards createFromParcel to VoiceAlertingKpi.CREATOR and creates
 * VoiceAlertingKpi arrays, so values read through this interface come from that class's creator.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.kpi3.VoiceAlertingKpi;

public interface VoiceAlertingParcelable extends ParcelableModel {
    public static final Parcelable.Creator<VoiceAlertingParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public VoiceAlertingParcelable createFromParcel(Parcel parcel) {
            return VoiceAlertingKpi.CREATOR.createFromParcel(parcel);
        }

        @Override
        public VoiceAlertingKpi[] newArray(int size) {
            return new VoiceAlertingKpi[size];
        }
    };
}
