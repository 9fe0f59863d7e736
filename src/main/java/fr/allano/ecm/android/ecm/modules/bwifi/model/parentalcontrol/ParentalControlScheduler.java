/*
 * Holds the parental-control schedule from a JSON response: the overall enable flag, kept as a
 * string here, and the list of rules, each parsed as a ParentalControlRule.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol;

import com.google.gson.annotations.SerializedName;

import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;

import java.util.List;

public class ParentalControlScheduler extends Response {

    @SerializedName("now")
    public String now;
    @SerializedName("enable")
    public String enable;
    @SerializedName("rules")
    public List<ParentalControlRule> rules;

    @Override
    public String toString() {
        return "[(ParentalControlScheduler) now : " +now + ", enable : " +enable
                + ", rules : " +rules +"]";
    }

}
