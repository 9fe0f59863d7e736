/*
 * Maps the DMZ part of the NAT JSON with Gson and reduces it to a single enabled flag.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.StringUtils2;

public class BboxDmz {

    public class Nat {

        @SerializedName("dmz")
        public Dmz dmz;
    }

    public class Dmz {

        /**
         * Kept as a string, and isEnabled compares it against "1".
         */
        @SerializedName("enable")
        public String enable;
        @SerializedName("state")
        public String state;
        @SerializedName("dnsprotect")
        public String dnsprotect;
        @SerializedName("ipaddress")
        public String ipaddress;
        @SerializedName("macaddress")
        public String macaddress;
    }

    // Attributs
    // =============================================================================================

    @SerializedName("nat")
    public Nat nat;

    // Business
    // =============================================================================================

    public boolean isEnabled() {
        // True only when nat and dmz are both present and enable is exactly "1". An enable of "0",
        // or a missing block at either level, gives false.
        return nat != null
                && nat.dmz != null
                && StringUtils2.equals("1", nat.dmz.enable);
    }
}
