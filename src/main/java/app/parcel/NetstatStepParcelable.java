/*
 * Parcelable type whose CREATOR passes each parcel to NetstatStep.CREATOR and allocates
 * NetstatStep arrays, so reading depends on NetstatStep's own layout.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.kpi3.NetstatStep;

public interface NetstatStepParcelable extends ParcelableModel {
    public static final Parcelable.Creator<NetstatStepParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public NetstatStepParcelable createFromParcel(Parcel parcel) {
            return NetstatStep.CREATOR.createFromParcel(parcel);
        }

        @Override
        public NetstatStep[] newArray(int size) {
            return new NetstatStep[size];
        }
    };
}
