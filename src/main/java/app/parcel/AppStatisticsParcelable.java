/*
 * Parcelable type whose CREATOR hands reading to ApplicationStatistics3.CREATOR, so a parcel read
 * through this interface yields whatever that creator builds, and arrays are allocated as
 * ApplicationStatistics3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.kpi3.ApplicationStatistics3;

public interface AppStatisticsParcelable extends ParcelableModel {
    public static final Parcelable.Creator<AppStatisticsParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public AppStatisticsParcelable createFromParcel(Parcel parcel) {
            return ApplicationStatistics3.CREATOR.createFromParcel(parcel);
        }

        @Override
        public ApplicationStatistics3[] newArray(int size) {
            return new ApplicationStatistics3[size];
        }
    };
}
