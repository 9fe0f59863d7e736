package app.kpi3;

import app.dispatch.AlarmScheduler;

import java.util.List;

/**
 * List of steps and their triggers, if limitation restrictions are activated.
 */
public class ImsiCheckedList extends ScheduledTaskConfig {
    public ImsiCheckedList(List steps, PairMatcher constraints, AlarmScheduler config) {
        super(steps, constraints, config);
    }

    /**
     * @return If steps associated with this scheduler are locked.
     */
    @Override
    public boolean isLocked() {
        // With no policy the steps count as locked. Otherwise they are locked only while the IMSI
        // restriction is active.
        return policy != null ? policy.isFiltered(app.dispatch.IdentifierType.IMSI) : true;
    }

}
