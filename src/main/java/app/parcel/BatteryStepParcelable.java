/*
 * Parcelable type whose CREATOR forwards reading to BatteryStep.CREATOR and builds BatteryStep
 * arrays, so parcels read through this interface follow BatteryStep's own layout.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.kpi3.BatteryStep;

public interface BatteryStepParcelable extends ParcelableModel {
    public static final Parcelable.Creator<BatteryStepParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public BatteryStepParcelable createFromParcel(Parcel parcel) {
            return BatteryStep.CREATOR.createFromParcel(parcel);
        }

        @Override
        public BatteryStep[] newArray(int size) {
            return new BatteryStep[size];
        }
    };
}
