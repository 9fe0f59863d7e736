package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class TaskConverter3
{
    /**
     * Transform a task to a ScheduleSettings entity.
     * 
     * @param task the task with params.
     * @param criteria the criteria {@link ScheduleCriteria}.
     * @return a {@link ScheduleSettings} instance with the right params.
     */
    public ScheduleSettings toScheduled(PostProcessingTask task, ScheduleCriteria criteria)
    {
        // Only the enabled flag and the limit come from the task; the criteria pass through
        // unchanged.
        return new ScheduleSettings(task.isEnabled(),  task.getLimit(), criteria);
    }

    /**
     * Transform a ScheduleSettings entity to a task.
     *
     * @param params the saved params.
     * @return A {@link PostProcessingTask} instance with the right params.
     */
    public PostProcessingTask toUnscheduled(ScheduleSettings params)
    {
        // The saved criteria are dropped; the settings' priority becomes the task's second
        // argument.
        return new PostProcessingTask(params.isEnabled(), params.getPriority());
    }
}
