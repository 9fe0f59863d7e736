package app.kpi.parts;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

import java.io.Serializable;

/**
 * This interface defines information stored in the Gps KPI part
 */
public interface GpsPart extends Serializable, Parcelable {


    /**
     * Reports the latitude.
     */
    double getLatitude();

    /**
     * Reports the longitude.
     */
    double getLongitude();


    /**
     * Every parcel is read back as an EQGpsKpiPart, so what was written must match that class's
     * Parcel constructor.
     */
    Creator<EQGpsKpiPart> CREATOR = new Creator<EQGpsKpiPart>() {
        @Override
        public EQGpsKpiPart createFromParcel(Parcel in) {
            return new EQGpsKpiPart(in);
        }

        @Override
        public EQGpsKpiPart[] newArray(int size) {
            return new EQGpsKpiPart[size];
        }
    };
}
