/*
 * Callback pair notified when a ContextHolder is attached or detached.
 */
package app.kpi3;

public interface LifecycleListener {
    void onAttached(ContextHolder contextHolder);
    void onDetached(ContextHolder contextHolder);
}
