/*
 * Gson model of the SIM resource; only codePuk1 is mapped from the JSON.
 */
package fr.allano.ecm.android.ecm.modules.assistance.pinkpuk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sims implements Serializable {
    @SerializedName("codePuk1")
    public String codePuk1;
}
