/*
 * Callback pair reporting that an operation succeeded or failed.
 */
package app.kpi3;

public interface Listener {

    void onSuccess();

    void onFailure();

}
