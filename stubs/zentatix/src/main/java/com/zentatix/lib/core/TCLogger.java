// Stand-in for the tag and consent library (com.zentatix.lib), which no registry serves (README, Stand-ins).
package com.zentatix.lib.core;

import android.util.Log;

/** Stand-in (stubs/zentatix): the library's log, written to logcat at the given priority. */
public class TCLogger {
    private static final TCLogger INSTANCE = new TCLogger();

    public static TCLogger getInstance() {
        return INSTANCE;
    }

    public void logMessage(String message, int priority) {
        Log.println(priority, "ZentaTix", message);
    }
}
