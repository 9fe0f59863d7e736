/*
 * Holds the parental-control settings read from a JSON response: Gson maps the keys now, enable
 * and defaultpolicy onto the fields, with enable kept as an int here.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol;

import com.google.gson.annotations.SerializedName;

import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;

public class ParentalControlConfig extends Response {

    @SerializedName("now")
    public String now;
    @SerializedName("enable")
    public int enable;
    @SerializedName("defaultpolicy")
    public String defaultpolicy;

    @Override
    public String toString() {
        return "[(ParentalControlConfig) now : " +now + ", enable : " +enable
                + ", defaultpolicy : " +defaultpolicy +"]";
    }

}
