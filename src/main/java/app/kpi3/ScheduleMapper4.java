package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleMapper4 {
    public ScheduledTaskData toScheduleCriteria(TaskConfig3 entity) {
        ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
        // Despite its name, this is the current time. Every mapping starts the schedule now rather
        // than at a stored time.
        final long previousScheduledTimeStamp = System.currentTimeMillis();
        scheduleCriteria.setStartTimestamp(previousScheduledTimeStamp);
        // Scheduling is not bound to an exact time.
        scheduleCriteria.setIsExactTimeRequired(false);
        scheduleCriteria.setRequiredNetworkType(entity.getRequiredNetworkType());
        return new ScheduledTaskData(
                scheduleCriteria,
                entity.getTaskName(),
                entity.getTag(),
                entity.getTaskId(),
                entity.getRetryCount(),
                entity.isRunning(),
                entity.getLastResult(),
                entity.getPriority(),
                entity.getParameters(),
                entity.getPeriodicity(),
                entity.getCreationTimestamp(),
                entity.getMaxExecutionCount(),
                entity.getTaskType()
        );
    }

    public TaskConfig3 toEntity(ScheduledTaskData domain) {
        // The entity is reset to not running with no last result, and the last argument is always
        // 0. The criteria's start timestamp is not stored, so a round trip gets a fresh start
        // time.
        return new TaskConfig3(
                domain.getTaskId(),
                domain.getTaskName(),
                domain.getTaskType(),
                domain.getTag(),
                domain.getPriority(),
                false,
                null,
                domain.getParameters(),
                domain.getCreationTimestamp(),
                domain.getRequiredNetworkType(),
                domain.getPeriodicity(),
                domain.getMaxExecutionCount(),
                0
        );
    }
}
