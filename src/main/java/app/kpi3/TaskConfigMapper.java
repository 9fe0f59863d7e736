/*
 * Subclasses build a ScheduledAlarm from a ScheduleConfig3. convert goes the other way by copying
 * eleven getter results straight into the ScheduleConfig3 constructor.
 */
package app.kpi3;

public abstract class TaskConfigMapper {

    public abstract ScheduledAlarm createCriteria(ScheduleConfig3 config);

    public ScheduleConfig3 convert(ScheduledAlarm task) {

        // The arguments are positional, so their order must match the constructor's parameter
        // order exactly; adjacent parameters of the same type would be swapped silently.
        return new ScheduleConfig3(
                task.isRequested(),
                task.getTimeout(),
                task.getLimit(),
                task.getCount(),
                task.getIndex(),
                task.getDelay(),
                task.isExact(),
                task.isSilent(),
                task.isPaused(),
                task.getMeasures(),
                task.getPriority()
        );
    }
}
