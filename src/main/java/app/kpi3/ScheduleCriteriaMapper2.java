/*
 * Converts between a TransitionTask entity and a ScheduleConfiguration model by passing getter
 * results, in order, to the other type's constructor.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Converter between a ScheduleConfiguration and a TransitionTask object.
 */
public class ScheduleCriteriaMapper2 {

    public ScheduleConfiguration convertToModel(TransitionTask taskEntity, ScheduleCriteria criteria) {
        // Arguments are matched only by position, so reordering a constructor parameter of either
        // type swaps values without any error. The criteria passed in goes last.
        return new ScheduleConfiguration(taskEntity.isEnabled(), taskEntity.getPriority(), taskEntity.getName(), taskEntity.getUrl(), taskEntity.getTransitions(), taskEntity.getDelayMillis(), taskEntity.getTimeoutSeconds(), taskEntity.getMaxRetries(), taskEntity.isForceUpdate(), taskEntity.isWifiOnly(),
            taskEntity.isNotifyOnly(), taskEntity.getLevel(), taskEntity.getNetworkMode(), taskEntity.getRoamingMode(), taskEntity.getRetryCount(), criteria);
    }

    public TransitionTask convertToEntity(ScheduleConfiguration configuration) {
        // The configuration's schedule criteria is not part of this call, so a round trip relies
        // on convertToModel being given criteria again.
        return new TransitionTask(configuration.isEnabled(), configuration.getPriority(), configuration.getLabel(), configuration.getPortalUrl(), configuration.getScenarioServers(), configuration.getTimeoutMs(), configuration.getMaxRetries(), configuration.getModule(), configuration.isExactTime(), configuration.isForced(),
            configuration.isDozeAuthorized(), configuration.getServiceId(), configuration.getMode(), configuration.getLimit(), configuration.getRoamingMode());
    }
}
