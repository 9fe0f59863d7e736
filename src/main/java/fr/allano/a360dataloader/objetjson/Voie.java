/*
 * Gson target for a JSON object whose "voies" array becomes a list of Voies, each with four string
 * fields. Voies is a non-static inner class, so each instance is tied to an enclosing Voie.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Voie implements Serializable {
    @SerializedName("voies")
    public ArrayList<Voies> voies;

    public class Voies implements Serializable {
        @SerializedName("idVoie")
        public String idVoie;

        @SerializedName("libelle")
        public String libelle;

        @SerializedName("libelleCommune")
        public String libelleCommune;

        @SerializedName("libelleLieuDit")
        public String libelleLieuDit;

    }
}
