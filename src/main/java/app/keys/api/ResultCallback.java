package app.keys.api;

/**
 * Told whether a gateway fetch succeeded.
 */
public interface ResultCallback {

    void onResult(boolean success);
}
