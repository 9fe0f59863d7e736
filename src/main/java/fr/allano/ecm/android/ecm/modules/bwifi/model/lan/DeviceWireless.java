/*
 * Holds a device's wireless link data from JSON: band, three rssi values, mcs, rate and idle.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.lan;

import com.google.gson.annotations.SerializedName;

public class DeviceWireless {

    @SerializedName("band")
    public String band;

    /**
     * rssi0 to rssi2 are ints and stay 0 when their keys are absent; only rssi0 is read by
     * Device.getAverageLevel.
     */
    @SerializedName("rssi0")
    public int rssi0;

    @SerializedName("rssi1")
    public int rssi1;

    @SerializedName("rssi2")
    public int rssi2;

    @SerializedName("mcs")
    public String mcs;

    @SerializedName("rate")
    public String rate;

    @SerializedName("idle")
    public String idle;

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "[(Wireless) band : " + this.band + ", rssi0 : " + this.rssi0 +
                ", rssi1 : " + this.rssi1 + ", rssi2 : " + this.rssi2 +
                ", mcs : " + this.mcs + ", rate : " + this.rate +
                ", idle : " + this.idle + "]";
    }
}
