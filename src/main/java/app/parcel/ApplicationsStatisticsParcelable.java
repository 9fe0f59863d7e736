/*
 * Parcelable type whose CREATOR forwards createFromParcel to ApplicationsStatisticsKpi.CREATOR and
 * allocates ApplicationsStatisticsKpi arrays, so the parcel layout is decided by that class alone.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.kpi3.ApplicationsStatisticsKpi;

public interface ApplicationsStatisticsParcelable extends ParcelableModel {
    public static final Parcelable.Creator<ApplicationsStatisticsParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public ApplicationsStatisticsParcelable createFromParcel(Parcel parcel) {
            return ApplicationsStatisticsKpi.CREATOR.createFromParcel(parcel);
        }

        @Override
        public ApplicationsStatisticsKpi[] newArray(int size) {
            // The array's element type is the concrete class, so storing another implementation of
            // this interface in it throws ArrayStoreException.
            return new ApplicationsStatisticsKpi[size];
        }
    };
}
