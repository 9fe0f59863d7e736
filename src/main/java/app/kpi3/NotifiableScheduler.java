/*
 * Contract for a scheduler that is told about each lifecycle event through a
 * DataCube.DataChangeListener. It can also be asked, by task id, whether a task is scheduled,
 * running, active, expired or completed.
 */
package app.kpi3;

public interface NotifiableScheduler extends SdkMarker {

    void notifyCompleted(DataCube.DataChangeListener listener);

    void notifyUpdated(DataCube.DataChangeListener listener);

    void notifyFailed(DataCube.DataChangeListener listener);

    void notifyAborted(DataCube.DataChangeListener listener);

    void notifyCancelled(DataCube.DataChangeListener listener);

    void notifyTimeout(DataCube.DataChangeListener listener);

    void notifyRetry(DataCube.DataChangeListener listener);

    boolean isActive(long taskId);

    /**
     * Unlike the other queries, this one takes a cut-off timestamp rather than a task id.
     */
    boolean isPending(long cutOffTimestamp);

    boolean isExpired(long taskId);

    boolean isCompleted(long taskId);

    void clearAll();

    boolean isRunning(long taskId);

    void notifyStarted(DataCube.DataChangeListener listener);

    void notifyPaused(DataCube.DataChangeListener listener);

    boolean isScheduled(long taskId);

    void notifyStopped(DataCube.DataChangeListener listener);

    void notifyResumed(DataCube.DataChangeListener listener);

    void notifyReset(DataCube.DataChangeListener listener);

}
