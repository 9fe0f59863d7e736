package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Converter between a ScheduleConfiguration and a TransitionTask object.
 */
public class ScheduleCriteriaMapper2 {

    /**
     * The entity carries no criteria, so the caller supplies it. The argument order must follow
     * the ScheduleConfiguration constructor.
     */
    public ScheduleConfiguration convertToModel(TransitionTask taskEntity, ScheduleCriteria criteria) {
        return new ScheduleConfiguration(taskEntity.getName(), taskEntity.getPriority(), taskEntity.getMode(), taskEntity.getInterval(), taskEntity.getDelay(), taskEntity.getLimit(), taskEntity.getMaxRetries(), taskEntity.getTimeout(), taskEntity.isEnabled(), taskEntity.isForced(),
            taskEntity.getRoamingMode(), taskEntity.getNetworkMode(), taskEntity.getCount(), taskEntity.getLabel(), taskEntity.getUrl(), criteria);
    }

    /**
     * The criteria are dropped here and must be supplied again when converting back. All other
     * fields are copied one to one.
     */
    public TransitionTask convertToEntity(ScheduleConfiguration configuration) {
        return new TransitionTask(configuration.getName(), configuration.getPriority(), configuration.getMode(), configuration.getInterval(), configuration.getDelay(), configuration.getLimit(), configuration.getMaxRetries(), configuration.getTimeout(), configuration.isEnabled(), configuration.isForced(),
            configuration.getRoamingMode(), configuration.getNetworkMode(), configuration.getCount(), configuration.getLabel(), configuration.getUrl());
    }
}
