package fr.allano.a360dataloader.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file of the app's assets as a stream, null when there is none.
 */
public class StreamUtils {

    public static InputStream openStream(String name, Context context) {
        try {
            return AssetUtils.open(name, context);
        } catch (IOException e) {
            ExceptionLogger.e(e);
            return null;
        }
    }
}
