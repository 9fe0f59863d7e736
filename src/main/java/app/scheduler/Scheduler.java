/*
 * Single-method contract that accepts a Runnable together with a long timestamp for scheduling.
 */
package app.scheduler;

public interface Scheduler {
    void schedule(long timestamp, Runnable task);
}
