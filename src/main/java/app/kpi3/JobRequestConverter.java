/*
 * Converts between KeyedRuleSet and TaskDescriptor, building schedule criteria only when the rule
 * set has a positive priority.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class JobRequestConverter extends BaseConverter {

    public TaskDescriptor toJobParams(KeyedRuleSet keyedRuleSet) {
        // Priority is scaled by 1000 for the minimum latency, e.g. 5 gives 5000; zero or negative
        // priority returns a TaskDescriptor from its no-argument constructor.
        if (keyedRuleSet.getPriority() > 0) {
            ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
            scheduleCriteria.setMinimumLatency(keyedRuleSet.getPriority() * 1000);
            scheduleCriteria.setIsExactTimeRequired(false);
            scheduleCriteria.setRequiredNetworkType(0);
            return new TaskDescriptor(keyedRuleSet.isReady(), 1, keyedRuleSet.getEntries(), keyedRuleSet.getPriority(), keyedRuleSet.getSettings(), scheduleCriteria);
        }
        return new TaskDescriptor();
    }

    public KeyedRuleSet toTaskSpec(TaskDescriptor taskDescriptor) {
        return new KeyedRuleSet(taskDescriptor.isEnabled(), taskDescriptor.getSettings(), taskDescriptor.getCount(), taskDescriptor.getParams());
    }
}
