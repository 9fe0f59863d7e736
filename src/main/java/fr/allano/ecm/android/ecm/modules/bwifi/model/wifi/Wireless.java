/*
 * Maps the wireless status response onto fields by JSON key, reusing ParentalControlRule for the
 * rules list; several keys map to nested types declared here.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.wifi;

import com.google.gson.annotations.SerializedName;

import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlRule;

import java.util.List;

public class Wireless extends Response {

    @SerializedName("capabilities")
    public Capabilities capabilities;
    @SerializedName("enable")
    public int enable;
    @SerializedName("now")
    public String now;
    @SerializedName("radio")
    public Radio radio;
    @SerializedName("rules")
    public List<ParentalControlRule> rules;
    @SerializedName("scheduler")
    public Scheduler scheduler;
    @SerializedName("ssid")
    public Ssid ssid;
    @SerializedName("standard")
    public Standard standard;
    @SerializedName("status")
    public String status;

    @Override
    public String toString() {
        return "[(Wireless) enable : " + enable + ", now : " + now + ", capabilities : " + capabilities
                + ", radio : " + radio + ", scheduler : " + scheduler + ", ssid : " + ssid + ", standard : " + standard
                + ", status : " + status + ", rules : " + rules + "]";
    }

    /**
     * This nested type and the four after it declare no fields, so a value read into them keeps
     * none of the JSON object's members, and toString prints them with Object's default
     * class-name-and-hash text.
     */
    public class Standard {

    }

    public class Ssid {

    }

    public class Scheduler {

    }

    public class Radio {

    }

    public class Capabilities {

    }

}
