/*
 * Parental-control state of a device, mapped by Gson; field names match the JSON keys, including
 * the capitalized Status ones.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.lan;

import com.google.gson.annotations.SerializedName;

public class ParentalControl {

    @SerializedName("enable")
    public int enable;

    @SerializedName("Status")
    public String Status;

    /**
     * Integer count from JSON; 0 if the key is missing.
     */
    @SerializedName("StatusRemaining")
    public int StatusRemaining;

    @SerializedName("StatusUntil")
    public String StatusUntil;

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "[(ParentalControl) enable : " + this.enable + ", Status : " +
                this.Status + ", StatusRemaining : " + this.StatusRemaining +
                ", StatusUntil : " + this.StatusUntil + "]";
    }

}
