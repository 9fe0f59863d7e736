/*
 * Describes one device seen by the box, mapped from JSON with Gson, together with string constants
 * for device types and link kinds. Ethernet, wireless and parental-control details sit in nested
 * classes. Each nested class offers copy for an independent instance and a toString for logs.
 * VALID_DEVICE_TYPES collects five of the type constants in one list; MISCELLANEOUS, Smartphone
 * and Game console are not in it.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BboxHost {

    // Appareil

    public static final String TYPE_MISCELLANEOUS = "MISCELLANEOUS";
    public static final String TYPE_NONE = "none";
    public static final String TYPE_DECODER = "STB";
    public static final String TYPE_DEVICE = "Device";
    public static final String TYPE_SWITCH = "switch";
    public static final String TYPE_REPEATER = "repeater";
    public static final String TYPE_SMARTPHONE = "Smartphone";
    public static final String TYPE_GAME_CONSOLE = "Game console";

    // Lien

    public static final String LINK_UNKNOWN = "Unknown";
    public static final String LINK_WIFI5SEC = "Wifi 5Sec";
    public static final String LINK_WIFI5 = "Wifi 5";
    public static final String LINK_WIFI24 = "Wifi 2.4";
    public static final String LINK_ETHERNET = "Ethernet";
    public static final String LINK_OFFLINE = "Offline";

    // Entités
    // =============================================================================================

    public static class ParentalControl {

        // Attributs
        // =========================================================================================

        @SerializedName("enable")
        public int enable = 0;

        /**
         * The defaults, enable 0 and status Allowed, remain when the payload leaves these keys
         * out, because Gson keeps field initializers for classes built through a no-argument
         * constructor.
         */
        @SerializedName("status")
        public String status = "Allowed";

        // Business
        // =========================================================================================

        public ParentalControl copy() {
            // The copy holds an int and an immutable String, so editing it never changes the
            // original.
            final ParentalControl parentalControl = new ParentalControl();
            parentalControl.enable = enable;
            parentalControl.status = status;
            return parentalControl;
        }

        @Override
        public String toString() {
            String string = "\n";
            // enable is printed as a boolean that is true only for the value 1.
            string += "isEnable[" + (enable == 1) + "]";
            string += "Status[" + status + "]";
            return string;
        }
    }

    public static class Ethernet {

        // Attributs
        // =========================================================================================

        @SerializedName("speed")
        public Object speed;

        /**
         * The port is read from either key, port or logicalport. speed is typed as Object, so
         * whatever JSON type arrives for it is kept.
         */
        @SerializedName(value = "port", alternate = "logicalport")
        public int port;

        // Business
        // =========================================================================================

        public Ethernet copy() {
            // speed is copied by reference, so the copy and the original share the same speed
            // object.
            final Ethernet ethernet = new Ethernet();
            ethernet.port = port;
            ethernet.speed = speed;
            return ethernet;
        }

        @Override
        public String toString() {
            String string = "\n";
            string += "Port[" + port + "]";
            string += "Speed[" + speed + "]";
            return string;
        }
    }

    public static class Wireless {

        // Attributs
        // =========================================================================================

        @SerializedName("rssi0")
        public int rssi0;

        @SerializedName("band")
        public String band;

        @SerializedName("wexindex")
        public int wexindex;

        // Business
        // =========================================================================================

        public Wireless copy() {
            // All three fields are primitives or strings, so the copy is independent of the
            // original.
            final Wireless wireless = new Wireless();
            wireless.band = band;
            wireless.rssi0 = rssi0;
            wireless.wexindex = wexindex;
            return wireless;
        }

        @Override
        public String toString() {
            String string = "\n";
            string += "Band[" + band + "]";
            string += "Rssi0[" + rssi0 + "]";
            string += "Index[" + wexindex + "]";
            return string;
        }
    }

    // Attributs
    // =============================================================================================

    @SerializedName("devicetype")
    public String devicetype;

    @SerializedName("detected_devicetype")
    public String detectedDeviceType;

    @SerializedName("active")
    public int active;

    @SerializedName("id")
    public int id;

    @SerializedName("hostname")
    public String hostname;

    @SerializedName("macaddress")
    public String macaddress;

    @SerializedName("type")
    public String type;

    @SerializedName("firstseen")
    public String firstseen;

    @SerializedName("lastseen")
    public String lastseen;

    @SerializedName("link")
    public String link;

    /**
     * ethernet and wireless start as empty instances, so reading their fields needs no null check
     * unless the payload sets them to null. parentalControl has no default and can be null.
     */
    @SerializedName("ethernet")
    public Ethernet ethernet = new Ethernet();

    @SerializedName("wireless")
    public Wireless wireless = new Wireless();

    @SerializedName("parentalcontrol")
    public ParentalControl parentalControl;

    @SerializedName("ipaddress")
    public String ipaddress;

    // Business
    // =============================================================================================

    public static final List<String> VALID_DEVICE_TYPES = new ArrayList<String>() {{
        // Filled through an anonymous ArrayList subclass initializer, holding none, STB, Device,
        // repeater and switch in that order.
        add(TYPE_NONE);
        add(TYPE_DECODER);
        add(TYPE_DEVICE);
        add(TYPE_REPEATER);
        add(TYPE_SWITCH);
    }};
}
