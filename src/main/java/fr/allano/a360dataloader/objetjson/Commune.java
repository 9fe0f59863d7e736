/*
 * Gson target for a commune lookup. The root holds the `communes` list; each entry carries an id,
 * names, postal and INSEE codes, an equivalent postal code and a link for special mentions.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Commune implements Serializable {

    /**
     * This type reads mentionsSpeciales as a list of strings. Communes maps the same key to an
     * HRef object instead.
     */
    public class MentionsSpeciales {
        @SerializedName("mentionsSpeciales")
        public List<String> mentionsSpeciales;
    }
    public class Communes {
        @SerializedName("idCommune")
        public String idCommune;
        @SerializedName("libelle")
        public String libelle;
        @SerializedName("libelleLieuDit")
        public String libelleLieuDit;
        @SerializedName("codePostal")
        public String codePostal;
        @SerializedName("codeInsee")
        public String codeInsee;
        @SerializedName("codePostalEquivalent")
        public String codePostalEquivalent;
        /**
         * Here the key must hold a link object, because the field type is HRef rather than a
         * string list.
         */
        @SerializedName("mentionsSpeciales")
        public HRef mentionsSpeciales;
    }
    @SerializedName("communes")
    public ArrayList<Communes> communes;
}
