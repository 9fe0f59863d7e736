/*
 * Holds the box's TV reply: a timestamp and a list of IPTV entries, each mapped by Gson from the
 * keys in the annotations. Both levels offer a copy method that duplicates field references only,
 * so copies share the same list and the same offset object. An entry counts as valid only with a
 * convertible logo offset and a non-empty logo, while isWatched only checks for a channel name.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

import java.util.List;

// Classe utilitaire des informations rencontrées sur la box
public class BboxTV {
    // ---------------------------------------------- Stockage Donnees ----------------------------------------------
    @SerializedName("now")
    private String now;
    /**
     * Starts as null and stays null when the reply has no iptv key, so callers of getIptv must
     * handle null as well as an empty list.
     */
    @SerializedName("iptv")
    private List<BboxIptv> iptv = null;

    // ---------------------------------------------------- Copy ----------------------------------------------------
    public BboxTV copy() {
        // Shallow copy: the new object gets the same list instance, so adding, removing or editing
        // entries through either object is seen by both.
        BboxTV lBboxTV = new BboxTV();

        // Copie léger
        lBboxTV.iptv = iptv;
        lBboxTV.now = now;
        // ------
        return (lBboxTV);
    }

    // ---------------------------------------------------- GETTERS ----------------------------------------------------
    public List<BboxIptv> getIptv() {
        return iptv;
    }

    public String getNow() {
        return now;
    }

    // ---------------------------------------------------- SETTERS ----------------------------------------------------
    public void setIptv(List<BboxIptv> iptv) {
        this.iptv = iptv;
    }

    public void setNow(String now) {
        this.now = now;
    }

    // ---------------------------------------------- Object -----------------------------------------------------------
    @Override
    public String toString() {
        // Uses the list's own toString, which gives the text null when there is no list; each
        // entry's text begins with a newline, so entries print one per line.
        return "" + iptv;
    }

    // -----------------------------------------   CLASS BboxIptv --------------------------------------

    public static class BboxIptv {
        @SerializedName("name")
        public String name;
        @SerializedName("ipaddress")
        public String ipaddress;
        @SerializedName("logo")
        public String logo;
        /**
         * Kept as Object so Gson accepts any JSON type here, storing a number as a Double and a
         * string as a String; it is read back only through getOffset and toString.
         */
        @SerializedName("logooffset")
        public Object logooffset;

        // ---------------------------------------- CONSTRUCTEUR -----------------------------------------------------
        public BboxIptv() {
            super();
        }

        // ---------------------------------------- COPY -----------------------------------------------------
        public BboxIptv copy() {
            // Copies the four references one by one; the logooffset object itself is shared with
            // the source, not duplicated.
            BboxIptv lBboxTV = new BboxIptv();
            lBboxTV.ipaddress = ipaddress;
            lBboxTV.logo = logo;
            lBboxTV.logooffset = logooffset;
            lBboxTV.name = name;
            // ------
            return lBboxTV;
        }

        // ---------------------------------------- GETTERS -----------------------------------------------------
        public String getIpAddress() {
            return ipaddress;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        /**
         * toInt(Object pObject) (int); Retourne l'integer ou -1 si le parse est impossible ou null, et convertit tout en String.
         */
        public int getOffset() {
            return BboxStringUtils.toInt(logooffset);
        }

        // ---------------------------------------- BOOLEANS -----------------------------------------------------

        /**
         * IsValid(); logooffset (objet) peut être un Double (=String) ou un String
         */
        public boolean isValid() {
            // An offset that converts to -1 counts the same as an unconvertible or null one, so
            // such an entry is reported invalid even when it has a logo.
            return (getOffset() != -1) && StringUtils2.isNotEmpty(getLogo()); // c'est suffisant
        }

        public boolean isWatched() {
            return StringUtils2.isNotEmpty(name);
        }

        // ---------------------------------------------- Object -----------------------------------------------------------
        @Override
        public String toString() {
            String lString = "";
            lString += "\nName[" + name + "]";
            lString += "IP[" + ipaddress + "]";
            lString += "logo[" + logo + "]";
            lString += "Offset[" + logooffset + "]";
            return lString;
        }
    }
}
