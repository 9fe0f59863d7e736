package fr.dalvonia.jivaros.im.utils;

import android.util.Log;

import fr.dalvonia.jivaros.im.JIMContext;

/** The chat module's log, under the tag JIMContext.TAG. */
public class JLog {
    public static void HandleError(Throwable error) {
        Log.e(JIMContext.TAG, String.valueOf(error), error);
    }

    public static void d(String message) {
        Log.d(JIMContext.TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(JIMContext.TAG, tag + ": " + message);
    }

    public static void i(String message) {
        Log.i(JIMContext.TAG, message);
    }

    public static void w(String message) {
        Log.w(JIMContext.TAG, message);
    }

    public static void e(String message) {
        Log.e(JIMContext.TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(JIMContext.TAG, tag + ": " + message);
    }
}
