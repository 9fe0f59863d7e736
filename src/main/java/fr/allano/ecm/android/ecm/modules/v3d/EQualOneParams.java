/*
 * Request body for a consent answer, with its one field named "statut" for Gson; the boolean
 * constructor sets it to "ACCEPTE" or "REFUSE".
 */
package fr.allano.ecm.android.ecm.modules.v3d;

import com.google.gson.annotations.SerializedName;

public class EQualOneParams {

    @SerializedName("statut")
    private String statut;

    public EQualOneParams(boolean accept) {
        this.statut = accept ? "ACCEPTE" : "REFUSE";
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public EQualOneParams() {
    }
}
