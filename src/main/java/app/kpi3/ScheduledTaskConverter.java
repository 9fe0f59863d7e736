package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Class used to convert between {@link LogsTask} and {@link TaskParams}.
 * 
 */
public class ScheduledTaskConverter
{

    /**
     * Transform a LogsTask to a TaskParams.
     * 
     * @param task
     *            The task to transform
     * @param criteria
     *            The schedule criteria
     * @return A TaskParams instance with the right params.
     */
    public TaskParams toScheduled(LogsTask task, ScheduleCriteria criteria)
    {
        // Criteria go first, followed by the task's enabled flag, timers and URL.
        return new TaskParams(criteria, task.isEnabled(), task.getMinTimer(), task.getMaxTimer(), task.getUrl());
    }

    /**
     * Transform a TaskParams to a LogsTask.
     * 
     * @param params
     *            The params to transform
     * @return The LogsTask instance with the right params.
     */
    public LogsTask toUnscheduled(TaskParams params)
    {
        // The criteria are dropped; enabled, attempts, interval and URL go to the task in that
        // order.
        return new LogsTask(params.isEnabled(), params.getAttempts(), params.getInterval() , params.getUrl());
    }
}
