/*
 * Gson model of a response carrying a JDD list plus one Token and one CognitoId string. Its JSON
 * keys are capitalized, so each field is mapped by SerializedName.
 */
package fr.allano.ecm.android.ecm.modules.jdds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JddToken  implements Serializable {

    @SerializedName("JDD")
    public List<JDD> jdds;

    @SerializedName("Token")
    public String token;

    @SerializedName("CognitoId")
    public String cognitoId;

    public class JDD implements Serializable {
        @SerializedName("Libelle")
        public String libelle;

        @SerializedName("IDPersonne")
        public String iDPersonne;

    }
}
