package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleJobFactory extends SnapshotConverter {

    /**
     * Create a job from a configuration.
     *
     * @param key Configuration parsed.
     * @return A {@link TaskConfig} with data filled, or an empty one when the delay is not positive.
     */
    public TaskConfig createJob(ConfigurationKey key) {
        // A delay of zero or less yields a default TaskConfig with nothing filled.
        if (key.getPriority() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // The delay is in seconds and the latency in milliseconds; for example, a delay of 30
            // gives 30000.
            criteria.setMinimumLatency(key.getPriority() * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(0);
            return new TaskConfig(key.isReady(),
                    1,
                    key.getParams(),
                    key.getPriority(),
                    key.getConfig(),
                    key.getLevel(),
                    key.getRat(),
                    criteria);
        }
        return new TaskConfig();
    }
}
