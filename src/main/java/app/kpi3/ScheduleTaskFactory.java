package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleTaskFactory extends BaseTaskFactory {
    public TaskDescriptor createTask(KeyedRuleSet scoreParameters) {
        // With no entries, an empty ScheduledTask is returned and no criteria are built.
        if (scoreParameters.getPriority() <= 0) {
            return new TaskDescriptor();
        }
        ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
        // start one day after the truncated current time
        scheduleCriteria.setStartTimestamp(DateUtils.truncateToDay(System.currentTimeMillis()) + 86400000L);
        scheduleCriteria.setIsExactTimeRequired(true);
        scheduleCriteria.setDozeAuthorized(true);
        scheduleCriteria.setRequiredNetworkType(0);
        return new TaskDescriptor(scoreParameters.isReady(), 2, scoreParameters.getEntries(), scoreParameters.getPriority(), scoreParameters.getSettings(), scheduleCriteria);
    }
}
