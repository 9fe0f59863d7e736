package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import org.json.JSONObject;

/**
 * Classe utilitaire du temps restant avant la fin du WPS
 * ------------------------------------------ WPS ---------------------------------------------------------
 * Cette classe représente le temps restant de cliquage
 * note: Détails requêtes en LOCAL_ACCESS
 * Box
 * {"state":"None","enable":0,"timeout":-1}
 */
public class BboxWps {

    public State state;
    public int enable;
    public int timeout;

    // ---------------------------------------------- Constructeur  ---------------------------------------------------------
    public BboxWps(State pState) {
        // These defaults match the box's idle reply shown above: enable 0 and timeout -1.
        state = pState;
        enable = 0;
        timeout = -1;
    }

    public BboxWps(JSONObject pJsonObject) {
        try{
            // valueOf needs the exact constant name, case included. An unknown state, or the ""
            // that optString gives for a missing key, throws and maps to Error.
            state = State.valueOf(pJsonObject.optString("state"));
        }catch (Exception lException){
            state = State.Error;
        }
        enable = pJsonObject.optInt("enable");
        // optInt gives 0 when timeout is missing, unlike the -1 set by the other constructor.
        timeout = pJsonObject.optInt("timeout");
    }

    // ---------------------------------------------------- Enum State ----------------------------------------------------
    // note: !!!le nom des enum ne doit pas etre altéré !!!. ils sont appelés dynamiquement via enum
    public enum State {
        /**
         * Error also serves as the fallback for any state string that does not match a constant.
         */
        None, Progress, Cancelled, Error, Success, Overlap
    }

    // ---------------------------------------------------- GETTER ----------------------------------------------------
    public int getEnable() {
        return enable;
    }

    public State getState() {
        return state;
    }

    public int getTimeout() {
        return timeout;
    }

    // ---------------------------------------------------- SETTER ----------------------------------------------------
    public void setEnable(int pEnable) {
        enable = pEnable;
    }

    public void setState(State pState) {
        state = pState;
    }

    public void setTimeout(int pTimeout) {
        timeout = pTimeout;
    }

    // ---------------------------------------------- Object -----------------------------------------------------------
    @Override
    public String toString() {
        String lString = "";
        lString += "State[" + state + "]";
        lString += "Timeout[" + timeout + "]";
        return lString;
    }
}
