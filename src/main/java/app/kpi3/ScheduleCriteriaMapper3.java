/*
 * Converts between TimeBasedMonitoringTask2 and TaskConfig, either keeping a task's fields while
 * swapping in new schedule criteria or mapping a TaskConfig back into a task.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleCriteriaMapper3 {
    /**
     * Copies every field of the old value and replaces only the criteria.
     */
    public TaskConfig withCriteria(final TimeBasedMonitoringTask2 oldValue, final ScheduleCriteria criteria) {
        return new TaskConfig(oldValue.isEnabled(), oldValue.getId(), oldValue.getParams(), oldValue.getRetries(), oldValue.getConfig(), oldValue.getCount(), oldValue.getType(), criteria);
    }

    /**
     * No criteria argument is passed to the task built here.
     */
    public TimeBasedMonitoringTask2 toConfig(final TaskConfig taskConfig) {
        return new TimeBasedMonitoringTask2(taskConfig.isEnabled(), taskConfig.getRepeatCount(), taskConfig.getSettings(), taskConfig.getCount(), taskConfig.getInterval(), taskConfig.getMode(), taskConfig.getParameters());
    }
}
