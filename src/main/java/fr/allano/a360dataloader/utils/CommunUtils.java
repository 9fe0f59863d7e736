package fr.allano.a360dataloader.utils;

import android.content.Context;

/**
 * Declares no instance members, so implementing it adds nothing.
 */
public interface CommunUtils {

    static void handleException(Throwable throwable) {
        ExceptionLogger.e(throwable);
    }

    static StringBuilder getFileFromAssets(String name, Context context) {
        return ExceptionLogger.readAssetFile(name, context);
    }
}
