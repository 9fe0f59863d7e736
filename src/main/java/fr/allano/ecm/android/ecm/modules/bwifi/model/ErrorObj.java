/*
 * Holds one error's name and reason, mapped by Gson from JSON.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model;

import com.google.gson.annotations.SerializedName;

public class ErrorObj {

    @SerializedName("name")
    public String name;

    @SerializedName("reason")
    public String reason;
}
