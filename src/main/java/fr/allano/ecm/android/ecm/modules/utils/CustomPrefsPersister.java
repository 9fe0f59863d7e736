package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomPrefsPersister {

    public static String FILENAME = "preferences_bulle_notif";

    public static void addBulleWithId(Context context, String bubbleId, boolean value) {

        SharedPreferences settings = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, unlike the apply() used elsewhere,
        // and its boolean result is ignored.
        settings.edit().putBoolean(bubbleId, value).commit();
    }

    /**
     * Whether the bubble of the item is still to show: true until addBulleWithId stores false for
     * it (an item never stored shows its bubble).
     */
    public static boolean getBulleWithId(Context context, String bubbleId) {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(bubbleId, true);
    }

}
