package app.kpi3;

import java.util.concurrent.RunnableFuture;

/**
 * Runnable carrying a synchronized cancellation flag, set with cancel() and read with isCancelled().
 */
public abstract class CancellableRunnable implements Runnable {

    /**
     * Accessed only through synchronized methods, so a cancel on one thread is seen by isCancelled
     * on another.
     */
    private boolean cancelled = false;

    /**
     * Wraps this runnable and the given result value in a CancelAwareTask.
     */
    public RunnableFuture newTaskFor(Object value) {
        return new CancelAwareTask(this, value);
    }

    public synchronized void cancel() { // marks the runnable as cancelled
        cancelled = true;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }
}
