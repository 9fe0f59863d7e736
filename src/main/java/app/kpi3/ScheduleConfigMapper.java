/*
 * Converts between ReverseGeocodingTask and ScheduleConfig by passing values positionally through
 * constructors. The ScheduleCriteria is used only when building a ScheduleConfig and is not
 * carried back into the task.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleConfigMapper {

    public ScheduleConfig toScheduleConfig(ReverseGeocodingTask ocScheduleConfig, ScheduleCriteria scheduleCriteria) {
        return new ScheduleConfig(scheduleCriteria, ocScheduleConfig.isEnabled(), ocScheduleConfig.getTimeoutMillis(), ocScheduleConfig.getAttemptCount(), ocScheduleConfig.isCompleted(), ocScheduleConfig.getRoamingMode());
    }

    public ReverseGeocodingTask toTask(ScheduleConfig scheduleConfig) {
        return new ReverseGeocodingTask(scheduleConfig.isRepeating(), scheduleConfig.getDelay(), scheduleConfig.getAttempts(), scheduleConfig.isNetworkRequired(),scheduleConfig.getRoamingMode());
    }

}
