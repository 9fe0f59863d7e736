package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * A scenario configuration with the criteria that schedule it (CriteriaMapper, ScheduleMapper4).
 */
public class ScheduledTaskRecord extends ScenarioConfig implements ScheduledTask2 {

    private final ScheduleCriteria criteria;

    public ScheduledTaskRecord(ScheduleCriteria criteria, int scenarioId, boolean enabled, int iterations, boolean randomized, int timeout, ArrayList steps,
                               List preTasks, List postTasks, List conditions, ScanParams settings, StatusPair schedule, String label) {
        super(scenarioId, enabled, iterations, randomized, timeout, steps, preTasks, postTasks, conditions, settings, schedule, label);
        this.criteria = criteria;
    }

    public ScheduledTaskRecord(ScheduledTaskRecord other, ScheduleCriteria criteria) {
        this(criteria, other.getScenarioId(), other.isEnabled(), other.getIterations(), other.isRandomized(), other.getTimeout(), other.getSteps(),
                other.getPreTasks(), other.getPostTasks(), other.getConditions(), other.getSettings(), other.getSchedule(), other.getLabel());
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
