/*
 * Immutable post-processing task marker holding an enabled flag and a limit; the no-argument
 * constructor gives a disabled task with limit -1.
 */
package app.kpi3;

public class PostProcessingTask implements KpiMarker {

    private final boolean enabled;
    private final int limit;

    public PostProcessingTask(boolean enabled, int limit) {
        this.enabled = enabled;
        this.limit = limit;
    }

    public String getTaskType() {
        return "POST_PROCESSING_TASK";
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLimit() {
        return limit;
    }

    public PostProcessingTask() {
        this.enabled = false;
        this.limit = -1;
    }
}
