package app.kpi3;

/**
 * Single callback, fired when the current task has finished.
 */
interface TaskCallback
{
    /**
     * Method to notify that the current task has finished
     */
    void onFinished();
}
