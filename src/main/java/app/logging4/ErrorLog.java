/*
 * Static error-reporting helpers that look up the shared logger on each call and never let a
 * logging failure escape to the caller.
 */
package app.logging4;

import app.convert.ServiceLocatorHelper;
import app.logging3.Logger2;

public abstract class ErrorLog {
    private static String sanitizeA(String s) {
        return s;
    }

    private static String sanitizeB(String s) {
        return s;
    }

    public static void reportError(String msg) {
        // Delegates with no cause, so the message alone is logged at debug level.
        reportErrorWithCause(null, msg);
    }

    public static void reportErrorWithCause(Throwable cause, String message) {
        try {
            Logger2 logger;
            // With no logger the report is silently dropped; the message is wrapped in a lazy
            // supplier, or passed as null when absent.
            if ((logger = ServiceLocatorHelper.getLogger()) != null) {
                logger.debug(cause,
                        message == null ? null : () -> sanitizeB(message));
            }
        } catch (Throwable logFailure) {
            logFailure.printStackTrace();
        }
    }

    public static void logErrorWithCause(Throwable cause, String message) {
        try {
            Logger2 logger;
            if ((logger = ServiceLocatorHelper.getLogger()) != null) {
                logger.error(cause,
                        message == null ? null : () -> sanitizeA(message));
            }
        } catch (Throwable logFailure) {
            // On a logging failure, the original cause is printed, not the logging error.
            if (cause != null) {
                cause.printStackTrace();
            }
        }
    }
}
