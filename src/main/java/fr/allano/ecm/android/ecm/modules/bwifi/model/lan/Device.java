/*
 * Describes one LAN device as mapped by Gson from JSON, with nested wireless and parental-control
 * objects and a local firstLink flag that starts false. getAverageLevel and toString both read the
 * nested objects directly.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.lan;

import com.google.gson.annotations.SerializedName;

import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;

public class Device{

    @SerializedName("id")
    public String id;

    @SerializedName("hostname")
    public String hostname;

    @SerializedName("macaddress")
    public String macaddress;

    @SerializedName("ipaddress")
    public String ipaddress;

    @SerializedName("type")
    public String type;

    @SerializedName("link")
    public String link;

    @SerializedName("lease")
    public String lease;

    /**
     * Integer flag from JSON; 0 when the key is missing.
     */
    @SerializedName("active")
    public int active;

    @SerializedName("devicetype")
    public String devicetype;

    @SerializedName("wireless")
    public DeviceWireless wireless;

    @SerializedName("parentalcontrol")
    public ParentalControl parentalcontrol;

    // LOCAL
    public Boolean firstLink = false;

    /**
     * Signal level computed from the first antenna's rssi (rssi0).
     */
    public int getAverageLevel() {
        // Needs wireless to be non-null; rssi1 and rssi2 are not used here.
        return WifiUtils.getAverageLevel(this.wireless.rssi0);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Both wireless and parentalcontrol must be non-null, since their toString is called
        // directly.
        return "[(Device) id : " + this.id + ", hostname : "
                + this.hostname + ", macaddress : " +
                this.macaddress + ", ipaddress : " + this.ipaddress + ", " +
                "type : " + this.type + ", link : " + this.link + ", lease : " +
                this.lease + ", active : " + this.active+ ", devicetype : " + this.devicetype +
                ", wireless : " + this.wireless.toString() + ", parentalcontrol : " + this.parentalcontrol.toString() + "]";
    }
}
