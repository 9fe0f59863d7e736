/*
 * Wraps a private SharedPreferences file that holds a last-call marker and an app launch counter.
 * Each write uses commit, so setters return whether the write succeeded.
 */
package fr.allano.ecm.android.ivr.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class IVRPreferences {

    private static final String USE_SP_KEY = "IVRPREFS";
    private static final String PREF_LAST_CALL = "lastCall";
    private static final String PREF_FIRST_USE = "pref_first_use";

    private SharedPreferences mIvrPreferences;

    public IVRPreferences(Context context) {

        mIvrPreferences = context.getSharedPreferences(USE_SP_KEY, context.MODE_PRIVATE);
    }


    /**
     * GESTION DU DERNIER APPEL vers le numero court
     */
    public boolean isFirstcall() {
        boolean isFirstCall = true;
        // Only the presence of the key matters; the stored boolean is never read. After
        // setFirstCall(false), this method still returns false.
        if (mIvrPreferences.contains(getKey(PREF_LAST_CALL))) {
            isFirstCall = false;
        } else {
            isFirstCall = true;
        }
        return isFirstCall;
    }

    public boolean setFirstCall(boolean isFirstCall) {
        return mIvrPreferences.edit().putBoolean(getKey(PREF_LAST_CALL), isFirstCall).commit();
    }

    /**
     * Supprime la pref d'appel
     */
    public boolean deleteLastCallPref() {
        return mIvrPreferences.edit().remove(getKey(PREF_LAST_CALL)).commit();
    }

    /**
     * GESTION DU NOMBRE DE LANCEMENT de l'app
     */
    public int getNumberOfUse() {
        // Returns 0 until setNumberOfUse has stored a value.
        return mIvrPreferences.getInt(getKey(PREF_FIRST_USE), 0);
    }

    public boolean setNumberOfUse(int launchNb) {
        return mIvrPreferences.edit().putInt(getKey(PREF_FIRST_USE), launchNb).commit();
    }

    private String getKey(String clearKey) {
        return new StringBuilder(clearKey).toString();
    }

}
