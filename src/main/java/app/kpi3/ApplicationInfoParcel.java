package app.kpi3;

import android.content.pm.ApplicationInfo;
import androidx.core.os.ParcelCompat;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds an ApplicationInfo in value and passes it through a Parcel as one nested Parcelable.
 */
public class ApplicationInfoParcel extends ParcelableHolder implements Parcelable {
    public static final Parcelable.Creator<ApplicationInfoParcel> CREATOR = new Parcelable.Creator<ApplicationInfoParcel>() {
        @Override
        public ApplicationInfoParcel createFromParcel(Parcel in) {
            return new ApplicationInfoParcel(in);
        }

        @Override
        public ApplicationInfoParcel[] newArray(int size) {
            return new ApplicationInfoParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The value is cast to Parcelable, so a value of any other type throws ClassCastException
        // here.
        parcel.writeParcelable((Parcelable) this.value, 0);
    }

    public ApplicationInfoParcel() {
    }

    private ApplicationInfoParcel(Parcel parcel) {
        // Uses ApplicationInfo's class loader, and must mirror the single writeParcelable in
        // writeToParcel.
        this.value = ParcelCompat.readParcelable(parcel, ApplicationInfo.class.getClassLoader(), ApplicationInfo.class);
    }
}
