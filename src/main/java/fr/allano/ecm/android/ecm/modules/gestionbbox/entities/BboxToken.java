package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import fr.allano.a360dataloader.utils.StringUtils2;

import org.json.JSONObject;

// Classe utilitaire des informations rencontrées sur la box
public class BboxToken {
    // ----------------------------------------------- Données ---------------------------------------------------------
    private String token; // le token fourni par la box
    private String now; // la date d'instanciation du token,
    private String expires; // La date d'expiration du TOKEN

    // ----------------------------------------------- Constructeur  ---------------------------------------------------------
    public BboxToken(JSONObject pJsonObject) {
        // optString returns "" for a missing key, so a missing value shows up as empty rather than
        // null, and isValid catches it.
        token = pJsonObject.optString("token");
        now = pJsonObject.optString("now");
        expires = pJsonObject.optString("expires");
    }
    // ----------------------------------------------- GET  ---------------------------------------------------------
    public String getExpires() {
        return expires;
    }

    /**
     * La date d'instanciation du token, sert à s'assurer que l'on peut l'utiliser sans problème
     * ce qui revient à comparer expires par rapport à now afin de voir si l'on utilise le token en question
     */
    public String getNow() {
        return now;
    }

    public String getToken() {
        return token;
    }
    // ----------------------------------------------- BOOLEAN  ---------------------------------------------------------
    public boolean isValid() {
        // Only checks that all three values are non-empty. It does not compare expires with now,
        // so that comparison is left to the caller.
        return  (StringUtils2.isNotEmpty(token) && StringUtils2.isNotEmpty(now) && StringUtils2.isNotEmpty(expires));
    }
    // ----------------------------------------------- SET  ---------------------------------------------------------
    public void setExpires(String pExpires) {
        expires = pExpires;
    }

    public void setNow(String pNow) {
        now = pNow;
    }

    public void setToken(String pToken) {
        token = pToken;
    }
    // ----------------------------------------------- Object  ---------------------------------------------------------
    @Override
    public String toString (){
        String lString = "";
        lString += "\nToken[" + token + "]";
        lString += "Now[" + now + "]";
        lString += "Expires[" + expires + "]";
        return lString;
    }
}
