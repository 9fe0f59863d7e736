package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Builds a ScheduledAlarm from a ScheduleConfig3; a positive interval (in seconds) becomes the
 * minimum latency of the schedule criteria.
 */
public class TaskRequestBuilder extends TaskConfigMapper {

    @Override
    public ScheduledAlarm createCriteria(ScheduleConfig3 config) {
        // A zero or negative interval yields a default-constructed ScheduledAlarm.
        if (config.getInterval() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // Converts seconds to milliseconds, so 30 becomes 30000. The int arithmetic overflows
            // above 2147483 seconds.
            criteria.setMinimumLatency(config.getInterval() * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(0);
            return new ScheduledAlarm(criteria, config.isReady(), 1, config.getInterval(), config.getDelay(), config.getLimit(), config.getMaxRetries(), config.getMaxCount(), config.isHeld(), config.isPaused(), config.isSilent(), config.getEntries(), config.getVersion());
        } else {
            return new ScheduledAlarm();
        }
    }
}
