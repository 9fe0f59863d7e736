/*
 * Keeps a decryption state and error that setStateAndError always replaces together, so the
 * getters read back the pair from the latest call; both start as null.
 */
package app.crypto2;

import app.crypto3.CryptoWrapException;

public class DefaultDecryptor implements Decryptor {
    private Throwable error;
    private crypto.Decryption.State state;

    @Override
    public Throwable getError() {
        return this.error;
    }

    @Override
    public crypto.Decryption.State getState() {
        return this.state;
    }

    @Override
    public void setMode(crypto.Decryption.Mode mode) {
        // The mode argument is ignored: every call clears the state to null and records a
        // CryptoWrapException, so getError then reports non-interactive mode.
        setStateAndError(null, new CryptoWrapException("Non interactive decryption mode."));
    }

    @Override
    public void setStateAndError(crypto.Decryption.State state, Throwable error) {
        this.state = state;
        this.error = error;
    }
}
