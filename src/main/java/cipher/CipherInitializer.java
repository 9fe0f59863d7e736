package cipher;

import android.content.Context;

/**
 * Loads SQLCipher's native library once per process, before any encrypted database is opened.
 */
public final class CipherInitializer {

    private static boolean loaded;

    private CipherInitializer() {
    }

    public static synchronized void initialize(Context context, String libraryName) {
        if (!loaded) {
            System.loadLibrary(libraryName);
            loaded = true;
        }
    }
}
