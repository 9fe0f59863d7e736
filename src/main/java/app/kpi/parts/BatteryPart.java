/*
 * Contract for a serializable, parcelable part that exposes a battery level; its CREATOR rebuilds
 * EQBatteryKpiPart objects from a Parcel.
 */
package app.kpi.parts;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;

import java.io.Serializable;

public interface BatteryPart extends Serializable, Parcelable {
    public static final Creator<EQBatteryKpiPart> CREATOR = new Creator<EQBatteryKpiPart>() {
        public EQBatteryKpiPart createFromParcel(Parcel parcel) {
            return new EQBatteryKpiPart(parcel);
        }

        // Returns an array of the requested size whose elements start as null.
        public EQBatteryKpiPart[] newArray(int i) {
            return new EQBatteryKpiPart[i];
        }
    };

    int getBatteryLevel();
}
