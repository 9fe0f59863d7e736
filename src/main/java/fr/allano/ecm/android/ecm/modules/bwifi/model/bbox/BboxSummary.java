/*
 * Models the box status summary that Gson fills from the JSON keys now, authenticated, internet,
 * wan and display, with each nested object mapped to an inner class. It extends Response, so it
 * also carries the session cookie. Callers read the connection state through getState and the
 * display settings through getDisplay, while getInternet returns the nested object itself.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.bbox;

import com.google.gson.annotations.SerializedName;

import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;

public class BboxSummary extends Response {

    // DATA
    @SerializedName("now")
    private String now;

    /**
     * Kept as an int from JSON; 0 when the key is absent.
     */
    @SerializedName("authenticated")
    private int authenticated;

    @SerializedName("internet")
    private Internet internet;

    @SerializedName("wan")
    private Wan wan;

    @SerializedName("display")
    private Display display;

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Calls toString on internet and wan directly, so both must be non-null here; display is
        // not printed.
        return "[(BboxSummary) now : " + this.now + ", authenticated : " + this.authenticated + ", internet : " + this.internet.toString() + ", wan : " + this.wan.toString() + "]";
    }

    // //////////////////////////////////////////////////////////////////////
    // INTERNET ////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////
    public Internet getInternet() {
        return this.internet;
    }

    /**
     * Returns 0 when the internet object was absent from the JSON, otherwise its state, so
     * {"internet":{"state":2}} gives 2.
     */
    public int getState() {

        return this.internet != null ? this.internet.state : 0;
    }

    public class Internet {

        // DATA
        @SerializedName("state")
        public int state;

        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "[(Internet) state : " + this.state + "]";

        }

    }

    // //////////////////////////////////////////////////////////////////////
    // WAN //////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////
    public class Wan {

        // DATA
        @SerializedName("ip")
        public Ip ip;

        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Requires ip to be non-null; Ip declares no fields, so its text comes from
            // Object.toString.
            return "[(Wan) ip : " + this.ip.toString() + "]";
        }
    }

    // //////////////////////////////////////////////////////////////////////
    // IP /////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////
    public class Ip {
    }

    // //////////////////////////////////////////////////////////////////////
    // DISPLAY //////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////
    public class Display {

        // DATA
        @SerializedName("state")
        public String state;

        /**
         * Integer brightness value read from the luminosity key.
         */
        @SerializedName("luminosity")
        public int luminosity;

        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // State and luminosity are printed as separate labelled fields.
            return "[(Display) state : " + this.state + ", luminosity : " + this.luminosity + "]";
        }

    }

    /**
     * Returns null when the JSON had no display object.
     */
    public Display getDisplay() {
        return this.display;
    }

}
