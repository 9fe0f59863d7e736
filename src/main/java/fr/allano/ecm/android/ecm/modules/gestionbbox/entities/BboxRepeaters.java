/*
 * Maps the repeater view from JSON: a devices object holding a list of extenders and a list of
 * client devices. Each entry has a name and a MAC plus fields for its kind. Both lists start
 * empty, so a devices block missing one of the keys still yields an empty list for it.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BboxRepeaters {

    public static class ExtenderList {

        @SerializedName("active")
        public int active;

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("mac")
        public String mac;

        @SerializedName("ip")
        public String ip;

        @SerializedName("led")
        public String led;

        public String getMacAddress() {
            // Returns the MAC in upper case while the field keeps the payload's casing; a null MAC
            // stays null.
            return mac != null ? mac.toUpperCase() : mac;
        }

        public boolean isActive() {
            // Only the value 1 counts as active.
            return active == 1;
        }

        @Override
        public String toString() {
            String string = "\n";
            string += "Name[" + name + "]";
            string += "Mac[" + mac + "]";
            string += "Ip[" + ip + "]";
            string += "Led[" + led + "]";
            string += "Id[" + id + "]";
            string += "Active[" + active + "]";
            return string;
        }
    }

    public static class DeviceList {

        @SerializedName("name")
        public String name;

        @SerializedName("mac")
        public String mac;

        @SerializedName("band")
        public String band;

        @SerializedName("extender_path")
        public String extenderPath;

        public String getMacAddress() {
            // Uses the same upper-casing as ExtenderList, so MACs from both lists come out in one
            // case.
            return mac != null ? mac.toUpperCase() : mac;
        }

        @Override
        public String toString() {
            String string = "\n";
            string += "Name[" + name + "]";
            string += "Mac[" + mac + "]";
            string += "Band[" + band + "]";
            string += "ExtenderPath[" + extenderPath + "]";
            return string;
        }
    }

    public static class Devices {

        /**
         * The Java names differ from the JSON keys: repeaters reads extender_list and devices
         * reads device_list.
         */
        @SerializedName("extender_list")
        public List<ExtenderList> repeaters = new ArrayList<>();

        @SerializedName("device_list")
        public List<DeviceList> devices = new ArrayList<>();

        @Override
        public String toString() {
            String string = "\n";
            // Each list prints through its entries' toString, each of which starts with a newline.
            string += repeaters;
            string += "\n";
            string += devices;
            return string;
        }
    }

    // Entités
    // =============================================================================================

    @SerializedName("devices")
    public Devices devices;
}
