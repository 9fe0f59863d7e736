/*
 * Checked GeneralSecurityException subtype, plus a helper that funnels any throwable into this
 * type without wrapping it twice.
 */
package app.crypto3;

import java.security.GeneralSecurityException;

public class CryptoWrapException extends GeneralSecurityException {
    public CryptoWrapException(String msg) {
        super(msg);
    }

    /**
     * Returns normally only for a null cause; an existing CryptoWrapException is rethrown
     * unchanged, and anything else is wrapped with its message prefixed by "Wrapped error: ".
     */
    public static void rethrowAsWrapped(Throwable cause) throws CryptoWrapException {
        if (cause == null) {
            return;
        }
        if (cause instanceof CryptoWrapException) {
            throw (CryptoWrapException) cause;
        }

        throw new CryptoWrapException("Wrapped error: " + cause.getMessage(), cause);
    }

    public CryptoWrapException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
