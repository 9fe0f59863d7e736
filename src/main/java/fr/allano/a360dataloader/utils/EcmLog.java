package fr.allano.a360dataloader.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's log: a tag (a class gives its simple name) and a message, formatted with String.format when arguments
 * follow it. A call with the message alone logs under the app's tag.
 */
public class EcmLog {

    private static final String TAG = "EspaceClient";

    public static void v(Object message) {
        v(TAG, message);
    }

    public static void v(Object tag, Object message, Object... args) {
        Log.v(tag(tag), text(message, args));
    }

    public static void d(Object message) {
        d(TAG, message);
    }

    public static void d(Object tag, Object message, Object... args) {
        Log.d(tag(tag), text(message, args));
    }

    public static void i(Object message) {
        i(TAG, message);
    }

    public static void i(Object tag, Object message, Object... args) {
        Log.i(tag(tag), text(message, args));
    }

    public static void w(Object message) {
        w(TAG, message);
    }

    public static void w(Object tag, Object message, Object... args) {
        Log.w(tag(tag), text(message, args));
    }

    public static void e(Object message) {
        e(TAG, message);
    }

    public static void e(Object tag, Object message, Object... args) {
        Log.e(tag(tag), text(message, args));
    }

    public static void wtf(Object tag, Object message, Object... args) {
        Log.wtf(tag(tag), text(message, args));
    }

    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }

    private static String text(Object message, Object... args) {
        String text = String.valueOf(message);
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }
}
