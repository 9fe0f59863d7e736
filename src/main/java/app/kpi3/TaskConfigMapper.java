package app.kpi3;

public abstract class TaskConfigMapper {

    /**
     * Arguments are passed by position, so their order must match the ScheduleConfig3 constructor
     * parameters.
     */
    public ScheduleConfig3 convert(ScheduledAlarm task) {

        return new ScheduleConfig3(
                task.getEnabled(),
                task.getEntries(),
                task.getInterval(),
                task.getDelay(),
                task.getLimit(),
                task.getMaxRetries(),
                task.getMaxCount(),
                task.isHeld(),
                task.isPaused(),
                task.getMeasures(),
                task.getPriority()
        );
    }
}
