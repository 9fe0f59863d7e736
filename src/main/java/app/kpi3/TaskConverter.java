/*
 * Copies values between an ApplicationStatisticsConfig and a ScheduledAlarm in both directions.
 * toAlarm passes the schedule criteria plus twelve config getters into the ScheduledAlarm
 * constructor by position. toConfig passes twelve alarm getters into the config constructor by
 * position.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class TaskConverter {
    /**
     * The criteria object is passed through as given, and the result depends only on the two
     * arguments.
     */
    public ScheduledAlarm toAlarm(ApplicationStatisticsConfig applicationStatisticsConfig, ScheduleCriteria scheduleCriteria) {
        return new ScheduledAlarm(scheduleCriteria,
                applicationStatisticsConfig.isEnabled(),
                applicationStatisticsConfig.getTaskId(),
                applicationStatisticsConfig.getCount(),
                applicationStatisticsConfig.getTimeout(),
                applicationStatisticsConfig.getRetries(),
                applicationStatisticsConfig.getBatchSize(),
                applicationStatisticsConfig.getMaxEvents(),
                applicationStatisticsConfig.isSendOnWifi(),
                applicationStatisticsConfig.isLteEnabled(),
                applicationStatisticsConfig.isWifiCallingEnabled(),
                applicationStatisticsConfig.getItems(),
                applicationStatisticsConfig.getTechType());
    }

    /**
     * Every argument is positional, so swapping two of the same type would still compile but would
     * silently store values in the wrong fields.
     */
    public ApplicationStatisticsConfig toConfig(ScheduledAlarm scheduledAlarm) {
        return new ApplicationStatisticsConfig(scheduledAlarm.isRequested(),
                scheduledAlarm.getType(),
                scheduledAlarm.getMeasures(),
                scheduledAlarm.getTimeout(),
                scheduledAlarm.getLimit(),
                scheduledAlarm.getCount(),
                scheduledAlarm.getIndex(),
                scheduledAlarm.getDelay(),
                scheduledAlarm.isExact(),
                scheduledAlarm.isSilent(),
                scheduledAlarm.isPaused(),
                scheduledAlarm.getPriority());
    }
}
