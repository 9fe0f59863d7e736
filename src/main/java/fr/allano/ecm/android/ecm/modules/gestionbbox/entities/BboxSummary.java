/*
 * Holds the box's summary reply. Gson fills it from the JSON keys named in the annotations, and
 * callers set the extra state field through setState. The getters return the stored values as they
 * are, except getLuminosity, which reads the nested display object and falls back to -1 when it is
 * absent.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Classe utilitaire des informations rencontrées sur la box
 * <p>
 * note: Détails requêtes - Local
 * <p>
 * "display":
 * {
 * "state": "normal",
 * "luminosity": 0
 * },
 * "internet": { "state": 1 },
 * "authenticated": 1
 */
public class BboxSummary {

    @SerializedName("now")
    private String now;
    @SerializedName("authenticated")
    private int authenticated; // 0: En local ou non authentifié, 1: authentifié
    @SerializedName("display")
    private Display display;
    @SerializedName("internet")
    private Internet internet;
    private Bbox.State state;

    // ---------------------------------------- GET Donnees -----------------------------------------------------
    public int getAuthenticated() {
        return (authenticated);
    }

    public Display getDisplay() {
        return display;
    }

    public Internet getInternet() {
        return internet;
    }

    /**
     * Returns -1 when no display block was read, so callers can tell a missing block from a
     * luminosity of 0; a display block without a luminosity key still gives 0.
     */
    public int getLuminosity() {
        return ((display != null) ? display.luminosity : -1);
    }


    public String getNow() {
        return (now);
    }

    public Bbox.State getState() {
        return state;
    }

    // ---------------------------------------- SET Donnees -----------------------------------------------------
    public void setAuthenticated(int pAuthenticated) {
        authenticated = pAuthenticated;
    }

    public void setDisplay(Display pDisplay) {
        display = pDisplay;
    }

    public void setInternet(Internet pInternet) {
        internet = pInternet;
    }

    public void setNow(String pNow) {
        now = pNow;
    }

    public void setState(Bbox.State pState) {
        state = pState;
    }

    // ---------------------------------------------- Object -----------------------------------------------------------
    @Override
    public String toString() {
        // Prints only now and authenticated; display, internet and state are left out.
        String lString = "";
        lString += "now[" + now + "]";
        lString += "authenticated[" + authenticated + "]";
        return lString;
    }
    // -----------------------------------------   CLASSES --------------------------------------

    public class Display {
        @SerializedName("state")
        public String state;
        @SerializedName("luminosity")
        public int luminosity;
    }

    public class Internet {
        @SerializedName("state")
        public int state;
    }
}
