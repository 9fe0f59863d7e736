/*
 * Declares two callbacks that report a task's success or failure.
 */
package app.kpi3;

public interface ResultListener4 {

    void onSuccess(ConfigurationListener task);

    void onFailure(ConfigurationListener task);
}
