/*
 * Parses the box's Wi-Fi reply by hand from org.json objects rather than with Gson. The top object
 * builds a BboxSsid, which builds one BboxFrequency for the 5G band under key 5 and one for 2.4G
 * under key 24, each optionally holding a BboxSecurity. Missing keys fall back to the opt
 * defaults, empty strings and 0, while a missing band object leaves that band's fields unset. The
 * outer getters forward to BboxSsid, which takes a band's name from its id and its password from
 * its security passphrase.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import fr.allano.a360dataloader.utils.StringUtils2;

import org.json.JSONObject;

/**
 * Classe utilitaire du wireless (Wifi) rencontré sur la box
 */
public class BboxWireless {
    public BboxSsid ssid;
    public String status;
    public int unified_available;

    // ---------------------------------------------- Constructeur  ---------------------------------------------------------
    public BboxWireless(JSONObject pJsonObject) {
        // pJsonObject must not be null because it is read directly; the BboxSsid is created even
        // when the ssid key is missing, and then both bands are built from null and stay empty.
        ssid = new BboxSsid(pJsonObject.optJSONObject("ssid"));
        status = pJsonObject.optString("status");
        // Defaults to 0 when the key is absent or not a number.
        unified_available = pJsonObject.optInt("unified_available", 0);
    }

    // ----------------------------------------------------   GET Données  ---------------------------------------------------------
    /**
     * Seul permet de récupérer le mot de passe 2,4G
     */
    public String get24Pwd() {
        // The null check only matters if ssid is later set to null through the public field, since
        // the constructor assigns one unconditionally.
        return (ssid != null) ? ssid.get24Pwd() : null;
    }

    public String get24SSID() {
        return (ssid != null) ? ssid.get24SSID() : null;
    }

    public String get5Pwd() {
        return (ssid != null) ? ssid.get5Pwd() : null;
    }

    public String get5SSID() {
        return (ssid != null) ? ssid.get5SSID() : null;
    }

    // ---------------------------------------------- Object -----------------------------------------------------------
    @Override
    public String toString() {
        String lString = "";
        lString += "" + this.ssid;

        return lString;
    }

    // -------------------------------------------   CLASS --------------------------------------

    public class BboxSecurity {
        public String encryption;
        public int isdefault;
        public String passphrase;
        public String protocol;

        // ---------------------------------------- CONSTRUCTEUR -----------------------------------------------------
        public BboxSecurity(JSONObject pJsonObject) {
            // BboxFrequency calls this only with a non-null object; missing keys give empty
            // strings, and 0 for isdefault.
            encryption = pJsonObject.optString("encryption");
            isdefault = pJsonObject.optInt("isdefault");
            passphrase = pJsonObject.optString("passphrase");
            protocol = pJsonObject.optString("protocol");
        }

        // ----------------------------------------------------  BOOLEAN  ---------------------------------------------------------
        public boolean isValid() {
            // A missing passphrase or protocol comes back from optString as an empty string, which
            // this check rejects.
            return StringUtils2.isNotEmpty(passphrase) && StringUtils2.isNotEmpty(protocol);
        }

        // ---------------------------------------------- Object -----------------------------------------------------------
        @Override
        public String toString() {
            String lString = "";
            lString += "\nEncryption[" + encryption + "]";
            lString += "IsDefault[" + isdefault + "]";
            lString += "Passphrase[" + passphrase + "]";
            lString += "Protocol[" + protocol + "]";
            return lString;
        }
    }
    // -------------------------------------------   CLASS --------------------------------------

    public class BboxFrequency {
        public String bssid;
        public int enable;
        public int hidden;
        public String id;
        public BboxSecurity security;
        public int wmmenable;

        // ---------------------------------------- CONSTRUCTEUR -----------------------------------------------------
        public BboxFrequency(JSONObject pJsonObject) {
            // A null object, from a band absent in the reply, leaves every field at its default:
            // id, bssid and security null, the ints 0.
            if (pJsonObject != null) {
                bssid = pJsonObject.optString("bssid");
                // The key may arrive as a JSON boolean or as a number; booleans are mapped to 1 or
                // 0 so enable keeps a single int form, e.g. true gives 1.
                if (pJsonObject.opt("enable") instanceof Boolean) {
                    enable = pJsonObject.optBoolean("enable") ? 1 : 0; // important si on passe à true ou false
                } else {
                    enable = pJsonObject.optInt("enable"); // Paramètre par défaut non spécifié
                }
                hidden = pJsonObject.optInt("hidden");
                id = pJsonObject.optString("id");
                // security stays null when the key is absent, so isValid and the password getters
                // test it before use.
                security = (pJsonObject.optJSONObject("security") != null) ? new BboxSecurity(pJsonObject.optJSONObject("security")) : null;
                wmmenable = pJsonObject.optInt("wmmenable");

            }
        }

        // ----------------------------------------------------  BOOLEAN  ---------------------------------------------------------
        public boolean isValid() {
            // Valid only with a non-empty id and a security block whose passphrase and protocol
            // are both set.
            return (StringUtils2.isNotEmpty(id) && (security != null) && security.isValid());// c'est juste suffisant.
        }

        // ---------------------------------------------- Object -----------------------------------------------------------
        @Override
        public String toString() {
            String lString = "";
            lString += "\nID[" + id + "]";
            lString += "BSSID[" + bssid + "]";
            lString += "Enable[" + enable + "]";
            lString += "Hidden[" + hidden + "]";
            lString += "Security[" + security + "]";
            lString += "WmMenable[" + wmmenable + "]";
            return lString;
        }
    }
    // -------------------------------------------   CLASS --------------------------------------

    public class BboxSsid {
        public BboxFrequency f5;
        public BboxFrequency f24;

        // ---------------------------------------- CONSTRUCTEUR -----------------------------------------------------
        public BboxSsid(JSONObject pJsonObject) {
            f5 = new BboxFrequency((pJsonObject != null) ? pJsonObject.optJSONObject("5") : null);
            f24 = new BboxFrequency((pJsonObject != null) ? pJsonObject.optJSONObject("24") : null);
        }

        // ----------------------------------------------------  GETTERS D'UTILITES  ---------------------------------------------------------
        /**
         * Seul permet de récupérer le mot de passe 2,4G. A savoir que Le mot de passe peut être différent en 5G.
         */
        public String get24Pwd() {
            // Needs a non-null f24.id and a security block; a band present in the reply but
            // without an id gets an empty id from optString, so its passphrase is still returned,
            // while an absent band gives null.
            return (get24SSID() != null) && (f24.security != null) ? f24.security.passphrase : null;
        }

        public String get24SSID() {
            return (f24 != null) ? f24.id : null;
        }

        public String get5Pwd() {
            // Same rule as get24Pwd, applied to the 5G band.
            return (get5SSID() != null) && (f5.security != null) ? f5.security.passphrase : null;
        }

        public String get5SSID() {
            return (f5 != null) ? f5.id : null;
        }

        // ---------------------------------------------- Object -----------------------------------------------------------
        @Override
        public String toString() {
            String lString = "";
            lString += "5G[" + f5 + "]";
            lString += "24G[" + f24 + "]";
            return lString;
        }
    }
}
