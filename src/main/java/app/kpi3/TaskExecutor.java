package app.kpi3;

/**
 * Interface for a background worker executing tasks.
 */
public interface TaskExecutor {

    /**
     * Each call hands one TaskCallback2 to the background worker.
     */
    void executeTask(TaskCallback2 tc);

    void stop();
}
