/*
 * Parses a stored Task back into its entity through the factory, then hands the entity and the
 * schedule criteria to the converter chosen by the task's entity identifier. Each case uses the
 * same class that TaskFactory uses to build that task in the other direction, for instance
 * ScheduleConfigMapper for id 4. This keeps the identifier tables of the two classes paired.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;
import com.v3d.equalcore.internal.task.Task;

/**
 * Rebuilds a scheduled model from a stored Task by its entity identifier. Each case's id and type
 * must match what TaskFactory writes for that type, for example 2 with LogsTask.
 */
public class TaskDispatcher {
    private final TaskEntityFactory factory;
    private final ScheduledTaskConverter scheduledTaskConverter;
    private final ScheduleConfigMapper ubScheduleMapper;
    private final SpoolerScheduleMapper wfScheduleMapper;
    private final CriteriaConverter2 criteriaConverter2;
    private final ScheduleCriteriaMapper2 scheduleCriteriaMapper2;
    private final CriteriaMapper criteriaMapper;
    protected final CriteriaConverter criteriaConverter;
    private final TaskConverter2 taskConverter2;
    private final ScheduleMapper3 scheduleMapper3;
    private final ScheduleCriteriaMapper3 scheduleCriteriaMapper3;
    private final TaskMapper taskMapper;
    private final TaskConverter taskConverter;
    private final TaskConverter3 taskConverter3;

    /**
     * Every converter is created once here and reused by each dispatch call.
     */
    public TaskDispatcher(TaskEntityFactory factory) {
        this.factory = factory;
        this.scheduledTaskConverter = new ScheduledTaskConverter();
        this.ubScheduleMapper = new ScheduleConfigMapper();
        this.wfScheduleMapper = new SpoolerScheduleMapper();
        this.criteriaConverter2 = new CriteriaConverter2();
        this.scheduleCriteriaMapper2 = new ScheduleCriteriaMapper2();
        this.criteriaMapper = new CriteriaMapper();
        this.criteriaConverter = new CriteriaConverter();
        this.taskConverter2 = new TaskConverter2();
        this.scheduleMapper3 = new ScheduleMapper3();
        this.scheduleCriteriaMapper3 = new ScheduleCriteriaMapper3();
        this.taskMapper = new TaskMapper();
        this.taskConverter = new TaskConverter();
        this.taskConverter3 = new TaskConverter3();
    }

    public ScheduledTask2 dispatch(Task t, ScheduleCriteria criteria) {
        KpiMarker entity = this.factory.parseEntity(t);
        // A new ScheduleCriteria is built from the given one before the entity check, and that
        // instance goes to whichever converter is chosen.
        ScheduleCriteria scheduleCriteria = new ScheduleCriteria(criteria);

        // A Task the factory cannot parse yields null without reaching the switch.
        if (entity == null) {
            return null;
        }

        // Each cast assumes the parsed entity has the type paired with the identifier. A mismatch
        // raises ClassCastException instead of returning null.
        switch (t.getTaskEntityIdentifier()) {
        case 2:
            return this.scheduledTaskConverter.toScheduled((LogsTask) entity, scheduleCriteria);

        case 4:
            return this.ubScheduleMapper.toScheduleConfig((ReverseGeocodingTask) entity, scheduleCriteria);

        case 9:
            return this.scheduleCriteriaMapper2.convertToModel((TransitionTask) entity, scheduleCriteria);

        case 1:
            return this.wfScheduleMapper.toScheduleConfig((SpoolerConfig) entity, scheduleCriteria);

        case 10:
            return this.taskConverter.toAlarm((ApplicationStatisticsConfig) entity, scheduleCriteria);

        case 8:
            return this.taskMapper.toTask((MessageTaskSettings) entity, scheduleCriteria);

        case 5:
            return this.criteriaMapper.toScheduledTask((ScenarioConfig) entity, scheduleCriteria);

        case 12:
            return this.scheduleMapper3.toSchedule((TimeBasedMonitoringTask) entity, scheduleCriteria);

        case 11:
            return this.taskConverter2.toTask((BatteryMonitorTask) entity, scheduleCriteria);

        case 3:
            return this.criteriaConverter2.toKpiRecord((ConfigurationUpdateTask) entity, scheduleCriteria);

        case 6:
            return this.criteriaConverter.toScheduleCriteria((BootTask2) entity, scheduleCriteria);

        case 13:
            return this.scheduleCriteriaMapper3.withCriteria((TimeBasedMonitoringTask2) entity, scheduleCriteria);

        case 16:
            return this.taskConverter3.toScheduled((PostProcessingTask) entity, scheduleCriteria);

        }

        // Identifiers with no case, such as 7, 14 or 15, also return null.
        return null;
    }

}
