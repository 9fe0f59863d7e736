/*
 * Maps a ConfigurationUpdateTask to a ScheduleConfig2 record and back by passing getter results
 * positionally to each constructor.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class CriteriaConverter2 {

    /**
     * The criteria comes from the caller and is the sixteenth and last argument; the other fifteen
     * are read from the task in constructor order.
     */
    public ScheduleConfig2 toKpiRecord(ConfigurationUpdateTask task, ScheduleCriteria criteria) {
        return new ScheduleConfig2(task.isEnabled(), task.getPriority(), task.getName(),
                task.getUrl(), task.getTransitions(), task.getDelayMillis(),
                task.getTimeoutSeconds(), task.getMaxRetries(), task.isForceUpdate(),
                task.isWifiOnly(), task.isNotifyOnly(), task.getLevel(), task.getNetworkMode(),
                task.getRoamingMode(), task.getRetryCount(), criteria);
    }

    /**
     * Fifteen positional arguments and no criteria are passed, so their order must follow the
     * entity constructor exactly.
     */
    public ConfigurationUpdateTask toEntity(ScheduleConfig2 record) {
        return new ConfigurationUpdateTask(record.isEnabled(), record.getPriority(),
                record.getLabel(), record.getPortalUrl(), record.getScenarioServers(),
                record.getTimeoutMs(), record.getMaxRetries(),
                record.getModule(), record.isExactTime(), record.isForced(),
                record.isDozeAuthorized(), record.getServiceId(),
                record.getMode(), record.getLimit(), record.getRoamingMode());
    }
}
