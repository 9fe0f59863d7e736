/*
 * Converts between task configurations and scheduling objects. toScheduleCriteria builds a
 * ScheduleCriteria that starts now and wraps it, with the entity's fields, in a
 * ScheduledTaskRecord. toEntity builds a TaskConfig3 from a ScenarioConfig.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleMapper4 {
    public ScheduledTaskRecord toScheduleCriteria(TaskConfig3 entity) {
        ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
        // The start timestamp is the moment of mapping, so each call produces a different start
        // time; exact timing is never required.
        final long previousScheduledTimeStamp = System.currentTimeMillis();
        scheduleCriteria.setStartTimestamp(previousScheduledTimeStamp);
        scheduleCriteria.setIsExactTimeRequired(false);
        // The entity's active flag value is passed through as the required network type.
        scheduleCriteria.setRequiredNetworkType(entity.getActiveFlag());
        return new ScheduledTaskRecord(
                scheduleCriteria,
                entity.getType(),
                entity.isEnabled(),
                entity.getRetries(),
                entity.isExact(),
                entity.getInterval(),
                entity.getFilters(),
                entity.getLabels(),
                entity.getExtras(),
                entity.getAlerts(),
                entity.getResult(),
                entity.getSchedule(),
                entity.getTag()
        );
    }

    /**
     * Fields that ScenarioConfig does not supply get fixed values: false and null in the sixth and
     * seventh positions, and 0 in the last.
     */
    public TaskConfig3 toEntity(ScenarioConfig domain) {
        return new TaskConfig3(
                domain.getScenarioId(),
                domain.isEnabled(),
                domain.getIterations(),
                domain.isRandomized(),
                domain.getTimeout(),
                false,
                null,
                domain.getSteps(),
                domain.getSettings(),
                domain.getSchedule(),
                domain.getConditions(),
                domain.getLabel(),
                0
        );
    }
}
