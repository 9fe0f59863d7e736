/*
 * Contract for a serializable, parcelable SIM part that reports a SIM status and a subscription
 * ID; its CREATOR restores EQSimKpiPart instances from a Parcel.
 */
package app.kpi.parts;

import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;

import java.io.Serializable;

public interface SimPart extends Serializable, Parcelable {

    /**
     * Sim Proto Status
     * @return Sim Proto Status
     */
    EQSimStatus getStatus();

    /**
     * Subscription ID
     */
    Integer getSubscriptionId();

    Creator<SimPart> CREATOR = new Creator<SimPart>() {
        @Override
        public SimPart createFromParcel(Parcel in) {
            // The result is returned as a SimPart, so EQSimKpiPart has to implement this
            // interface.
            return new EQSimKpiPart(in);
        }

        @Override
        public EQSimKpiPart[] newArray(int size) {
            // The covariant array return is allowed because EQSimKpiPart is a SimPart.
            return new EQSimKpiPart[size];
        }
    };
}
