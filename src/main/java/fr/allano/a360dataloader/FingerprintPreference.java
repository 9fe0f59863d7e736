/*
 * Wraps a private SharedPreferences file that holds fingerprint-enrolment values as strings. A
 * lazily created singleton keeps the first Context it is given. Registration counts as done only
 * when both senseRmeId and senseFrequence are non-empty, and clearPreference wipes them both.
 * Writes use apply(), so they reach disk in the background but later reads on this instance see
 * them at once.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.content.SharedPreferences;

import fr.allano.a360dataloader.utils.EcmLog;

public class FingerprintPreference {
    private SharedPreferences prefs;
    private static FingerprintPreference instance;

    private FingerprintPreference(Context context) {

        prefs = context.getSharedPreferences("fr.allano.fr.ecm.android." +
                "fingerprintpreferences", Context.MODE_PRIVATE);
    }

    public static FingerprintPreference getInstance(Context context){
        if(instance == null){
            instance = new FingerprintPreference(context);
        }
        return instance;
    }

    public void addEntry(String key, String value){
        EcmLog.d("[FingerprintPreference]", "Ajout d'une entrée : <"+key+"> => <"+value+">");
        prefs.edit().putString(key, value).apply();
    }

    public void clearPreference(){
        prefs.edit().clear().apply();
    }

    /**
     * Returns "" when nothing has been stored.
     */
    public String getRmeID(){
        return prefs.getString("senseRmeId", "");
    }

    public boolean isFingerprintRegistred(){
        String senseRmeId = prefs.getString("senseRmeId", "");
        String senseFrequence = prefs.getString("senseFrequence", "");
        return (!senseRmeId.isEmpty() && !senseFrequence.isEmpty());
    }
}
