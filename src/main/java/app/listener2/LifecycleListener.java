/*
 * Callback interface notified on start and with each new integer state.
 */
package app.listener2;

public interface LifecycleListener {
    void onStart();

    void onStateChanged(int state);
}
