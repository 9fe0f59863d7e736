package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * Makes the scheduled task of the "boot_manager": it runs its interval (seconds) from now.
 */
public class BootTaskFactory {

    public ScheduleDecision create(Descriptor descriptor) {
        ScheduleCriteria criteria = new ScheduleCriteria();
        criteria.setMinimumLatency(descriptor.getPriority() * 1000L);
        criteria.setIsExactTimeRequired(false);
        criteria.setRequiredNetworkType(0);
        return new ScheduleDecision(criteria, descriptor.isEnabled(), descriptor.getPriority(), descriptor.getConfig(), descriptor.isFlagged());
    }
}
