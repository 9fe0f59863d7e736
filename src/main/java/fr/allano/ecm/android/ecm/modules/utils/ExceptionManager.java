package fr.allano.ecm.android.ecm.modules.utils;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;

import java.util.IllegalFormatException;

/**
 * Handles an error that a screen or a data source recovers from: the error is logged under the
 * caller's tag with its message (a format and its values) and reported like every caught error.
 */
public class ExceptionManager {

    public static void manage(Throwable throwable, String tag, String format, Object... args) {
        String message = format;
        if (format != null && args != null && args.length > 0) {
            try {
                message = String.format(format, args);
            } catch (IllegalFormatException unusableFormat) {
                // A format that does not fit its values is logged as it is written.
            }
        }
        EcmLog.e(tag, message);
        ExceptionLogger.e(throwable);
    }
}
