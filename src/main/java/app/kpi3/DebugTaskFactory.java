package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Makes the scheduled log upload task of the "debug_manager": it runs its timeout (seconds) from
 * now, on any network.
 */
public class DebugTaskFactory {

    public TaskParams create(ConnectionKey key) {
        ScheduleCriteria criteria = new ScheduleCriteria();
        criteria.setMinimumLatency(key.getTimeout() * 1000L);
        criteria.setIsExactTimeRequired(false);
        criteria.setRequiredNetworkType(1);
        return new TaskParams(criteria, key.isReady(), key.getTimeout(), key.getRetries(), key.getUrl());
    }
}
