/*
 * Contract for a decryptor that reports a decryption state and an error, accepts a mode, and sets
 * state and error in one call.
 */
package app.crypto2;

public interface Decryptor {
    Throwable getError();

    crypto.Decryption.State getState();

    void setMode(crypto.Decryption.Mode mode);

    void setStateAndError(crypto.Decryption.State state, Throwable error);
}
