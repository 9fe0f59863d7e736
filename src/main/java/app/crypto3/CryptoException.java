/*
 * Checked GeneralSecurityException subtype carrying a message and optionally a cause, with no
 * behaviour of its own.
 */
package app.crypto3;

import java.security.GeneralSecurityException;

public class CryptoException extends GeneralSecurityException {
    public CryptoException(String msg) {
        super(msg);
    }

    public CryptoException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
