package app.miraren.core;

import android.util.Log;

/**
 * The push support's log: debug lines to the platform log.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
