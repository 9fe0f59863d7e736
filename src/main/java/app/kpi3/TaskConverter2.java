package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Converts the battery monitoring schedule (TaskDescriptor) to the stored task entity
 * (BatteryMonitorTask) and back; the count is the entity's period.
 */
public class TaskConverter2 {

    public BatteryMonitorTask toRecord(TaskDescriptor descriptor) {
        return new BatteryMonitorTask(descriptor.isEnabled(), descriptor.getCount(), descriptor.getSettings(), descriptor.getPriority(), descriptor.getParams());
    }

    public TaskDescriptor toTask(BatteryMonitorTask task, ScheduleCriteria criteria) {
        return new TaskDescriptor(task.isEnabled(), task.getPriority(), task.getParams(), task.getPeriod(), task.getTarget(), criteria);
    }
}
