package fr.allano.a360dataloader.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * The text of the app's raw resources, and its drawables by their names.
 */
public class RawResourceReader {

    /**
     * The stream of the raw resource, null when it can't be opened; the caller reads and closes it.
     */
    public static InputStream open(int rawId, Context context) {
        try {
            return context.getResources().openRawResource(rawId);
        } catch (RuntimeException e) {
            ExceptionLogger.e(e);
            return null;
        }
    }

    public static int getDrawableId(Context context, String name) {
        return ResourceUtils.getDrawableId(context, name);
    }
}
