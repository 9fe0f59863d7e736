/*
 * Holds one connected device that Gson fills from JSON keys named in the annotations, with
 * optional nested wireless and set-top-box blocks. Identity is the MAC address compared without
 * regard to case, so sets and maps merge entries that differ only in letter case. The TV channel
 * is attached afterwards through setChannel, and isWatched reads it. getSignal and getProduct fall
 * back to a default when their nested block is absent.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.entities;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.StringUtils;

public class BboxWpsDevice {

    @SerializedName("hostname")
    private String hostname;
    @SerializedName("macaddress")
    private String macaddress;
    @SerializedName("ipaddress")
    private String ipaddress;
    @SerializedName("devicetype")
    private String devicetype;
    @SerializedName("firstseen")
    private String firstseen;
    @SerializedName("lastseen")
    private long lastseen;
    @SerializedName("active")
    private int active;
    @SerializedName("wireless")
    private Wireless wireless;
    @SerializedName("stb")
    private STB stb;

    /**
     * This field has no serialized-name annotation and is filled by setChannel; until then
     * isWatched returns false.
     */
    private BboxTV.BboxIptv channel;


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof BboxWpsDevice))
            return false;

        BboxWpsDevice device = (BboxWpsDevice) o;

        // Both addresses are upper-cased, so "aa:bb" and "AA:BB" compare equal, matching the hash
        // used in hashCode.
        return StringUtils.equals(this.macaddress.toUpperCase(), device.macaddress.toUpperCase());
    }

    @Override
    public int hashCode()
    {
        // Uses the same upper-casing as equals, so devices that are equal always give the same
        // hash.
        return this.macaddress.toUpperCase().hashCode();
    }


    /**
     * Set-top-box details, present only when the JSON carries an "stb" object.
     */
    public static class STB {

        @SerializedName("product")
        private String product;

        @SerializedName("serial")
        private String serial;

        public String getProduct() {
            return product;
        }

        @Override
        public String toString()
        {
            String result = "\nProduct[" + product + "]";
            result += "Serial[" + serial + "]";
            return result;
        }

    }

    /**
     * Radio readings, absent for devices whose JSON has no "wireless" object.
     */
    public static class Wireless {

        @SerializedName("band")
        public String band;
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

        /**
         * @see Object#toString()
         */
        @Override
        public String toString() {
            return "[(Wireless) band : " + band + ", rssi0 : " + rssi0 + ", rssi1 : " + rssi1 + ", rssi2 : " + rssi2 + ", mcs : " + mcs + ", rate : " + rate + ", idle : " + idle + "]";
        }

    }


    public String getHostname() {
        return hostname;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public String getFirstseen() {
        return firstseen;
    }

    public long getLastseen() {
        return lastseen;
    }

    /**
     * Returns the first RSSI reading, or -1 when no wireless block was parsed, as for a wired
     * device.
     */
    public int getSignal() {
        return wireless != null ? wireless.rssi0 : -1;
    }

    /**
     * The match is case-sensitive, so a device type of "stb" does not count as a set-top box.
     */
    public boolean isSTB() {
        return StringUtils.equals(devicetype, "STB");
    }

    /**
     * Only the value 1 counts as active; 0 or any other number gives false.
     */
    public boolean isActive() {
        return active == 1;
    }

    /**
     * Returns null when no stb block was parsed.
     */
    public String getProduct() {
        return stb != null ? stb.getProduct() : null;
    }

    /**
     * Returns false while no channel has been set.
     */
    public boolean isWatched() {
        return channel != null && channel.isWatched();
    }

    public BboxTV.BboxIptv getChannel() {
        return channel;
    }

    public void setChannel(BboxTV.BboxIptv channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        String result = "\nHost[" + hostname + "]";
        result += "Host[" + ipaddress + "]";
        result += "Type[" + devicetype + "]";
        result += "isActive[" + isActive() + "]";
        return result;
    }

}
