/*
 * Keeps per-key integer counters in a private SharedPreferences file opened through the
 * application-wide context from EcmApplication. Reads default to 0, so a key never written counts
 * as zero. Increments are a read followed by a write.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;
import android.content.SharedPreferences;

import fr.allano.ecm.android.EcmApplication;

public class AccompagnementPrefs {
    private static final String prefsAcccompagenement = "accompagnementPrefs";

    public static int getAccompagnementPreferences( String key) {
        Context context = EcmApplication.getContext();
        SharedPreferences sharedPref = context.getSharedPreferences(prefsAcccompagenement, Context.MODE_PRIVATE);
        return sharedPref.getInt(key, 0);
    }

    /**
     * Reads the current count, which is 0 when the key is absent, and stores it plus one. Because
     * apply updates the in-memory values at once, the next read in the process already sees the
     * new count.
     */
    public static void incrementeAccompagenentPreferences(String key) {
        setAccompagenementPreferences(getAccompagnementPreferences(key) + 1, key);
    }

    public static void setAccompagenementPreferences(int nbr, String key) {
        Context context = EcmApplication.getContext();
        SharedPreferences sharedPref = context.getSharedPreferences(prefsAcccompagenement, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, nbr);
        editor.apply();
    }
}
