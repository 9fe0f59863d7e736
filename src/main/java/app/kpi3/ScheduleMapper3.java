package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Converts the scheduled time-based monitoring task (ScheduledTask3) to the stored task entity
 * (TimeBasedMonitoringTask) and back; the criteria are not stored with the entity.
 */
public class ScheduleMapper3 {

    public TimeBasedMonitoringTask toDto(ScheduledTask3 task) {
        return new TimeBasedMonitoringTask(task.isEnabled(), task.getMaxRetries(), task.getWindow(), task.getRetryCount(), task.getPriority(),
                task.getMode(), task.getParameters());
    }

    public ScheduledTask3 toSchedule(TimeBasedMonitoringTask task, ScheduleCriteria criteria) {
        return new ScheduledTask3(task.isEnabled(), task.getPriority(), task.getAttributes(), task.getTimeout(), task.getMeasurementConfig(),
                task.getRatId(), task.getDataSource(), criteria);
    }
}
