/*
 * Turns the managers held in a TaskContext into a flat list of schedule and task entries.
 * createTasks looks each manager up by a fixed key, casts it to the type expected for that key,
 * and when it is present appends the entries built by that manager's factories or mappers; absent
 * managers add nothing. Entries are appended in a fixed order of managers, and one combined
 * network entry is added only when both the update configuration and the boot manager are present.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.ArrayList;
import java.util.List;

class ServiceTaskFactory {

    /**
     * Builds the schedule criteria of the spooler task
     */
    private ScheduleCriteria buildCriteria(ThresholdCondition spooler) {
        // Start delay and minimum latency share one value: getMinValue() read as seconds and
        // turned into milliseconds, so 300 gives 300000 ms and a start five minutes from now. The
        // product is an int, so values above 2147483 seconds wrap.
        ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
        // One hour when there is no spooler
        int minCriteria = spooler == null ? 3600000 : spooler.getMinValue() * 1000;

        scheduleCriteria.setStartTimestamp(System.currentTimeMillis() + minCriteria);
        scheduleCriteria.setMinimumLatency(minCriteria);
        scheduleCriteria.setIsExactTimeRequired(false);
        scheduleCriteria.setRequiredNetworkType(1);
        return scheduleCriteria;
    }

    /**
     * Creates the list of tasks of the managers
     * @param ctx Managers
     * @return List of tasks
     */
    List createTasks(TaskContext ctx) {

        // Raw list holding entries of different types, so callers have to cast each element.
        List list = new ArrayList();

        // Each lookup is cast to the type its key is expected to hold: another type under a key
        // throws ClassCastException, while a missing key gives null and skips the block.
        ConnectionKey debugMan = (ConnectionKey) ctx.getTask("debug_manager");
        if (debugMan != null) {
            DebugTaskFactory debugTaskFactory = new DebugTaskFactory();
            list.add(debugTaskFactory.create(debugMan));
        }


        ThresholdCondition spooler = (ThresholdCondition) ctx.getTask("spooler_manager");
        if (spooler != null) {
            //Create schedule criteria with startTimestamp & minimumLatency
            ScheduleCriteria criteria = buildCriteria(spooler);
            // The spooler adds two entries: first its settings with the ready flag, minimum value
            // and the criteria just built, then the spooler task itself.
            list.add(new ScheduleSettings(spooler.isReady(), spooler.getMinValue(), criteria));
            list.add(new SpoolerTaskFactory().create(spooler));
        }


        // Kept in a local because the combined network entry further down reuses it.
        NetworkConfig updateConfig = (NetworkConfig) ctx.getTask("update_configuration_manager");
        if (updateConfig  != null) {
            ScheduleCriteriaMapper criteriaMapper = new ScheduleCriteriaMapper();
            list.add(criteriaMapper.toCriteria(updateConfig));
        }


        // Adds nothing when the manager holds no scenarios; otherwise the list grows by one entry
        // per scenario.
        ScenarioManager scenarioManager = (ScenarioManager) ctx.getTask("scenario_manager");
        if (scenarioManager != null) {

            ScheduleMapper4 mapper = new ScheduleMapper4();
            // Adds one entry per scenario. The cast assumes every element is a TaskConfig3; any
            // other element throws while iterating.
            for (TaskConfig3 testScenario : (List<TaskConfig3>) scenarioManager.getScenarios()) {
                list.add(mapper.toScheduleCriteria(testScenario));
            }
        }

        // The boot manager adds its own task here and also feeds the combined network entry below.
        Descriptor bootMan = (Descriptor) ctx.getTask("boot_manager");
        if ( bootMan != null) {
            BootTaskFactory bootTaskFactory = new BootTaskFactory();
            list.add(bootTaskFactory.create(bootMan));
        }

        // Adds one job entry built from the comlink manager's roaming settings.
        RoamingSettings2 comlinkManager = (RoamingSettings2) ctx.getTask("comlink_manager");

        if (comlinkManager != null) {
            ScheduleMapper2 scheduleMapper2 = new ScheduleMapper2();
            list.add(scheduleMapper2.toJob(comlinkManager));
        }

        // Needs both managers. The combined configuration takes its enabled flag and interval
        // from the boot manager and every other value from the update configuration.
        if ( updateConfig != null && bootMan != null) {

            NetworkConfig networkConfig = new NetworkConfig
                    (   bootMan.isEnabled(),
                             bootMan.getPriority(),
                             updateConfig.getHost(),
                             updateConfig.getUrl(),
                             updateConfig.getHosts(),
                             updateConfig.getTimeoutMillis(),
                             updateConfig.getRetryCount(),
                             updateConfig.getMaxSize(),
                             updateConfig.isFlagOne(),
                             updateConfig.isFlagTwo(),
                             updateConfig.isFlagThree(),
                             updateConfig.getPolicy(),
                             updateConfig.getRoamingMode(),
                             updateConfig.getLimit(),
                             updateConfig.getCount());

            // The combined configuration becomes one job entry, placed after the entries of every
            // single manager above it.
            ScheduleMapper scheduleMapper = new ScheduleMapper();
            list.add(scheduleMapper.convertToJob(networkConfig));
        }

        // The applications statistics manager adds two or three entries.
        ScheduleConfig3 scheduleConfig = (ScheduleConfig3) ctx.getTask("applications_statistics_manager");
        if (scheduleConfig != null) {

            // Only when the interval is not one day
            if (scheduleConfig.getInterval() != 86400) {
                // An interval of 3600 adds all three entries here; an interval of 86400 skips this
                // one and adds two.
                list.add(new TaskRequestBuilder().createCriteria(scheduleConfig));
            }

            ScheduleCriteriaFactory2 scheduleCriteriaFactory = new ScheduleCriteriaFactory2();
            list.add(scheduleCriteriaFactory.createCriteria(scheduleConfig));

            NextDayScheduleFactory nextDayScheduleFactory = new NextDayScheduleFactory();
            list.add(nextDayScheduleFactory.createCriteria(scheduleConfig));
            
        }


        // The battery manager adds two entries from the same object: job parameters first, then
        // the scheduled task.
        KeyedRuleSet tbmManager = (KeyedRuleSet) ctx.getTask("tbm_manager_battery");

        if (tbmManager != null) {
            JobRequestConverter jobRequestConverter = new JobRequestConverter();
            list.add(jobRequestConverter.toJobParams(tbmManager));

            ScheduleTaskFactory scheduleTaskFactory = new ScheduleTaskFactory();
            list.add(scheduleTaskFactory.createTask(tbmManager));

        }

        // The RAT manager adds a scheduled task first, then a schedule request.
        TransferConfig tbmRatManager = (TransferConfig) ctx.getTask("tbm_manager_rat");

        if (tbmRatManager != null) {

            ScheduleCriteriaFactory criteriaFactory = new ScheduleCriteriaFactory();
            list.add(criteriaFactory.createScheduledTask(tbmRatManager));

            ScheduleRequestFactory requestFactory = new ScheduleRequestFactory();
            list.add(requestFactory.createScheduleRequest(tbmRatManager));
        }

        // The data manager adds a job first, then a schedule.
        ConfigurationKey tbmDataManager = (ConfigurationKey) ctx.getTask("tbm_manager_dat");

        if (tbmDataManager != null) {

            ScheduleJobFactory jobFactory = new ScheduleJobFactory();
            list.add(jobFactory.createJob(tbmDataManager));

            ScheduleFactory scheduleFactory = new ScheduleFactory();
            list.add(scheduleFactory.createSchedule(tbmDataManager));
        }
        // The list is empty when the context holds none of these keys.
        return list;
    }
}
