/*
 * Gson model of a JSON object listing environments. Each environment has a type and its JDD
 * entries, and each entry carries a libelle, a login and a password.
 */
package fr.allano.ecm.android.ecm.modules.jdds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Environnements  implements Serializable {

    @SerializedName("Environnements")
    public List<Environnement> environnements;

    public class Environnement {
        public String type;

        @SerializedName("JDD")
        public List<JDD> jddList;
    }

    public class JDD implements Serializable {
        public String password;
        public String login;
        public String libelle;
    }
}
