/*
 * Builds a TaskConfig from a ConfigurationKey. A positive priority gives a config whose criteria
 * require exact time and allow doze, starting one day after the truncated current time; any other
 * priority gives a default TaskConfig.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleFactory extends SnapshotConverter {

    public TaskConfig createSchedule(ConfigurationKey params) {
        if (params.getPriority() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // Adds 86400000 ms, which is 24 hours, to the current time truncated by
            // DateUtils.truncateToDay.
            long midnight = DateUtils.truncateToDay(System.currentTimeMillis())+86400000L;
            criteria.setStartTimestamp(midnight);

            criteria.setIsExactTimeRequired(true);
            criteria.setDozeAuthorized(true);
            criteria.setRequiredNetworkType(0);
            return new TaskConfig(
                    params.isReady(),
                    2,
                    params.getParams(),
                    params.getPriority(),
                    params.getConfig(),
                    params.getLevel(),
                    params.getRat(),
                    criteria);
        }

        return new TaskConfig();
    }
}
