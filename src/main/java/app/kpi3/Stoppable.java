/*
 * Contract for components that report whether they are active and can be stopped.
 */
package app.kpi3;

public interface Stoppable {
    boolean isActive();

    void stop();
}
