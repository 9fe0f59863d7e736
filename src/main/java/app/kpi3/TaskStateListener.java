package app.kpi3;

/**
 * Notified when a task completes execution.
 *
 */
public interface TaskStateListener
{
    /**
     * Takes no arguments, so a listener must know which task it watches.
     */
    void onComplete();

}
