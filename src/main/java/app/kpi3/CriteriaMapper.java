package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * mappe un ScenarioConfig et un ScheduleCriteria en ScheduledTaskRecord
 * Ainsi qu'un ScheduledTaskRecord en ScenarioConfig
 */
public class CriteriaMapper
{

    /**
     * @param config = configuration du scénario
     * @param criteria = critères de planification
     */
    public ScheduledTaskRecord toScheduledTask(ScenarioConfig config, ScheduleCriteria criteria)
    {
        // Both constructors take the scenario fields in the same order, the criteria first here.
        return new ScheduledTaskRecord(criteria,config.getScenarioId(), config.isEnabled(), config.getIterations(), config.isRandomized(),
                config.getTimeout(), config.getSteps(), config.getPreTasks(), config.getPostTasks(), config.getConditions(), config.getSettings(), config.getSchedule(), config.getLabel());
    }


    /**
     * @param r = tâche planifiée à convertir
     */
    public ScenarioConfig toRecord(ScheduledTaskRecord r)
    {
        return new ScenarioConfig(r.getScenarioId(), r.isEnabled(), r.getIterations(), r.isRandomized(), r.getTimeout(), r.getSteps(),
                r.getPreTasks(), r.getPostTasks(), r.getConditions(), r.getSettings(), r.getSchedule(), r.getLabel());
    }


}
