/*
 * Two-call contract for components that are started and later stopped.
 */
package app.kpi3;

public interface Lifecycle {

    void start();

    void stop();
}
