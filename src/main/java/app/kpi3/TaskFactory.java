/*
 * Turns scheduling models into persistable Task objects. createTaskFor picks a builder by the
 * model's runtime type. Each builder returns null when the model is disabled or its count-like
 * value is not positive; otherwise it converts the model to an entity, serializes it and wraps it
 * in a Task with a fixed identifier, collection mode and criteria. Most builders set the first run
 * a number of seconds after now through delayedCriteria. The alarm task instead aligns its run to
 * a grid anchored at the criteria start, using alignTime then alignedDelay, and the group task
 * keeps the record's own criteria.
 */
package app.kpi3;

import app.kpi.mode.CollectionMode;
import com.v3d.equalcore.internal.task.ScheduleCriteria;
import com.v3d.equalcore.internal.task.Task;

class TaskFactory {
    /**
     * Returns the anchor itself while time is still before it, otherwise one interval after time.
     * For example, time 70000, interval 60 and start 10000 give 130000, while start 200000 gives
     * 200000.
     */
    public static long alignedDelay(long time, int interval, Long start) {
        if (start != null && time < start) {
            return start;
        }
        return time + (long)interval * 1000L;
    }

    /**
     * The delay is truncated to whole seconds, so 90500 gives 90, and the run goes to the next
     * grid point after now. A delay under 1000 gives interval 0: alignTime then returns now and
     * alignedDelay adds nothing, unless the start lies in the future.
     */
    private ScheduleCriteria alignedCriteria(ScheduleCriteria criteria, long delay) {
        int intervalSeconds = (int) (delay / 1000);
        long alignTo = criteria.getStartTimestamp();
        long aligned = alignedDelay(alignTime(System.currentTimeMillis(), intervalSeconds, alignTo), intervalSeconds, alignTo);
        // The boolean flags are passed as 1 or 0 because this constructor takes ints. The other
        // fields come from the original criteria.
        return new ScheduleCriteria(criteria.getTriggerId(), aligned, criteria.getOverrideDeadline(), criteria.isChargingRequired() ? 1 : 0, criteria.isDeviceIdleRequired() ? 1 : 0, criteria.getRequiredNetworkType(), criteria.isExactTimeRequired() ? 1 : 0, criteria.isDozeAuthorized() ? 1 : 0);
    }

    /**
     * Finds the latest instant not after time that lies a whole number of intervals from start.
     * With time 125000, interval 60 and start 10000: delay_ms is 60000, diff 10000 and base
     * 120000, so result is 130000. That is past time, so 70000 is returned. A non-positive
     * interval or a null start returns time unchanged.
     */
    public static long alignTime(long time, int interval, Long start) {
        if (interval <= 0 || start == null) {
            return time;
        }
        long delay_ms = (long)interval * 1000L;
        long diff = start % delay_ms;
        long base = time - time % delay_ms;
        long result = base + diff;
        if (result > time) {
            result -= delay_ms;
        }
        return result;
    }

    /**
     * Sets the trigger to now plus delay and keeps every other criteria field.
     */
    private ScheduleCriteria delayedCriteria(ScheduleCriteria criteria, long delay) {
        return new ScheduleCriteria(criteria.getTriggerId(), System.currentTimeMillis() + delay, criteria.getOverrideDeadline(), criteria.isChargingRequired() ? 1 : 0, criteria.isDeviceIdleRequired() ? 1 : 0, criteria.getRequiredNetworkType(), criteria.isExactTimeRequired() ? 1 : 0, criteria.isDozeAuthorized() ? 1 : 0);
    }

    Task createSamplingTask(TaskParams p_params) {
        // Each builder checks its enabled flag and a count-like value before doing any work. That
        // same value times 1000 becomes the delay, so 30 attempts give a trigger 30000 ms after
        // now.
        if (!p_params.isEnabled() || p_params.getAttempts() <= 0) {
            return null;
        }
        ScheduledTaskConverter converter = new ScheduledTaskConverter();
        TaskEntitySerializer3 serializer = new TaskEntitySerializer3();
        LogsTask source = converter.toUnscheduled(p_params);
        // The int is widened to long before multiplying, so a value such as 3000000 times 1000
        // does not overflow int.
        return new Task(2, CollectionMode.SAMPLING, source.getTaskName(), serializer.serialize(source), delayedCriteria(p_params.getCriteria(), (long)p_params.getAttempts() * 1000L));
    }

    Task createCoreSamplingTask(RoamingConfig p_params) {
        if (!p_params.isEnabled() || p_params.getLimit() <= 0) {
            return null;
        }
        TaskMapper converter = new TaskMapper();
        TaskEntitySerializer8 serializer = new TaskEntitySerializer8();
        MessageTaskSettings source = converter.toRecord(p_params);
        return new Task(8, CollectionMode.SAMPLING, source.getTaskType(), serializer.serialize(source), delayedCriteria(p_params.getCriteria(), (long)p_params.getLimit() * 1000L));
    }

    Task createServiceTask(ScheduleDecision p_params) {
        if (!p_params.isActive3() || p_params.getPriority() <= 0) {
            return null;
        }
        CriteriaConverter converter = new CriteriaConverter();
        TaskEntitySerializer5 serializer = new TaskEntitySerializer5();
        BootTask2 source = converter.toCriteria(p_params);
        return new Task(6, CollectionMode.SAMPLING, source.getTaskName(), serializer.toJson(source), delayedCriteria(p_params.getCriteria(), (long)p_params.getPriority() * 1000L));
    }

    Task createRoamingTask(ScheduledAlarm p_params) {
        if (!p_params.isRequested() || p_params.getTimeout() <= 0) {
            return null;
        }
        TaskConverter converter = new TaskConverter();
        TaskEntitySerializer10 serializer = new TaskEntitySerializer10();
        ApplicationStatisticsConfig source = converter.toConfig(p_params);
        RetryIntervalCalculator intervalCalculator = new RetryIntervalCalculator();
        // Unlike most builders, this one takes its delay from RetryIntervalCalculator and aligns
        // the run instead of adding the delay to now.
        long delay = intervalCalculator.computeInterval(p_params);
        return new Task(10, CollectionMode.SAMPLING, source.getTaskName(), serializer.serialize(source), alignedCriteria(p_params.getCriteria(), delay));
    }

    Task createTask(ScheduledTask2 p_source) {
        // Null criteria mean a ScheduledTaskRecord is used with its own criteria.
        return createTaskFor(p_source, null);
    }

    /**
     * Checks run in this order and the first matching type wins, so a model whose type extends
     * another listed type goes to whichever check comes first. The criteria matter only for
     * ScheduledTaskRecord, and unlisted types return null.
     */
    Task createTaskFor(ScheduledTask2 p_source, ScheduleCriteria criteria) {
        if (p_source instanceof ScheduleConfig4) {
            return this.createMainTask((ScheduleConfig4) p_source);
        }
        if (p_source instanceof TaskParams) {
            return this.createSamplingTask((TaskParams) p_source);
        }
        if (p_source instanceof ScheduleConfiguration) {
            return this.createPriorityTask((ScheduleConfiguration) p_source);
        }
        if (p_source instanceof ScheduleConfig2) {
            return this.createWifiTask((ScheduleConfig2) p_source);
        }
        if (p_source instanceof ScheduleConfig) {
            return this.createNetworkTask((ScheduleConfig) p_source);
        }
        if (p_source instanceof ScheduledTaskRecord) {
            return this.createGroupTask((ScheduledTaskRecord) p_source, criteria);
        }
        if (p_source instanceof ScheduleDecision) {
            return this.createServiceTask((ScheduleDecision) p_source);
        }
        if (p_source instanceof RoamingConfig) {
            return this.createCoreSamplingTask((RoamingConfig) p_source);
        }
        if (p_source instanceof TaskDescriptor) {
            return this.createFullTask((TaskDescriptor) p_source);
        }

        if(p_source instanceof ScheduledTask3){
            return this.createFullLocationTask((ScheduledTask3) p_source);
        }

        if (p_source instanceof TaskConfig) {
            return this.createFullNetworkTask((TaskConfig) p_source);
        }
        if (p_source instanceof ScheduledAlarm) {
            return this.createRoamingTask((ScheduledAlarm) p_source);
        }
        if (p_source instanceof ScheduleSettings) {
            return this.createSyncTask((ScheduleSettings) p_source);
        }

        return null;
    }


    Task createPriorityTask(ScheduleConfiguration p_params) {
        if (!p_params.isEnabled() || p_params.getPriority() <= 0) {
            return null;
        }
        ScheduleCriteriaMapper2 converter = new ScheduleCriteriaMapper2();
        TaskEntitySerializer6 serializer = new TaskEntitySerializer6();
        TransitionTask source = converter.convertToEntity(p_params);
        Task task = new Task(9, CollectionMode.SAMPLING, source.getTaskName(), serializer.serialize(source), delayedCriteria(p_params.getCriteria(), (long)p_params.getPriority() * 1000L));
        // Priority is set only on tasks 9 (2), 1 (1), 4 (0) and 16 (0); the other builders leave
        // it untouched.
        task.setPriority(2);
        return task;
    }

    Task createFullTask(TaskDescriptor p_params) {
        if (!p_params.isEnabled() || p_params.getCount() <= 0) {
            return null;
        }

        TaskConverter2 converter = new TaskConverter2();
        TaskEntitySerializer11 serializer = new TaskEntitySerializer11();
        BatteryMonitorTask source = converter.toRecord(p_params);
        DelayCalculator delayCalculator = new DelayCalculator();
        long delay = delayCalculator.getDelayMillis(p_params);
        // Task ids 11, 12 and 13 use CollectionMode.FULL, each with a delay from its own
        // calculator; every other builder uses SAMPLING.
        return new Task(11, CollectionMode.FULL, source.getName(), serializer.serialize(source), delayedCriteria(p_params.getCriteria(), delay));
    }

    Task createWifiTask(ScheduleConfig2 p_params) {
        if (p_params.isActive() && p_params.getLimit() > 0) {
            CriteriaConverter2 converter = new CriteriaConverter2();
            TaskEntitySerializer4 serializer = new TaskEntitySerializer4();
            ConfigurationUpdateTask source = converter.toEntity(p_params);
            return new Task(3, CollectionMode.SAMPLING, source.getTaskName(), serializer.serialize(source), delayedCriteria(p_params.getCriteria(), (long)p_params.getLimit() * 1000L));
        }
        return null;
    }

    Task createSyncTask(ScheduleSettings p_params) {
        if (!p_params.isEnabled() || p_params.getPriority() <= 0) {
            return null;
        }
        TaskConverter3 converter = new TaskConverter3();
        TaskEntitySerializer2 serializer = new TaskEntitySerializer2();
        PostProcessingTask source = converter.toUnscheduled(p_params);
        Task task = new Task(16, CollectionMode.SAMPLING, source.getTaskType(), serializer.serialize(source), delayedCriteria(p_params.getCriteria(), (long)p_params.getPriority() * 1000L));
        task.setPriority(0);
        return task;
    }

    Task createNetworkTask(ScheduleConfig p_params) {
        if (! p_params.isRepeating() || p_params.getAttempts() <= 0) {
            return null;
        }
        ScheduleConfigMapper converter = new ScheduleConfigMapper();
        TaskEntitySerializer7 serializer = new TaskEntitySerializer7();
        ReverseGeocodingTask source = converter.toTask(p_params);
        Task t = new Task(4, CollectionMode.SAMPLING, source.getTaskName(), serializer.serialize(source), delayedCriteria(p_params.getCriteria(), (long)p_params.getAttempts() * 1000L));
        t.setPriority(0);
        return t;
    }

    Task createFullNetworkTask(TaskConfig p_params) {
        if (p_params.isEnabled() && p_params.getCount() > 0) {
            ScheduleCriteriaMapper3 converter = new ScheduleCriteriaMapper3();
            TaskSerializer serializer = new TaskSerializer();
            TimeBasedMonitoringTask2 source = converter.toConfig(p_params);
            long delay = new RetryDelayCalculator().getDelay(p_params);
            return new Task(13, CollectionMode.FULL, source.getTaskName(), serializer.serialize(source), delayedCriteria(p_params.getCriteria(), delay));
        }
        return null;
    }

    Task createMainTask(ScheduleConfig4 p_params) {
        if (! p_params.isUserActivity() || p_params.getProvider() <= 0) {
            return null;
        }
        SpoolerScheduleMapper converter = new SpoolerScheduleMapper();
        TaskEntitySerializer9 serializer = new TaskEntitySerializer9();
        SpoolerConfig source = converter.toSpoolerConfig(p_params);
        Task task = new Task(1, CollectionMode.SAMPLING, source.getTaskName(), serializer.serialize(source), delayedCriteria(p_params.getCriteria(), (long)p_params.getProvider() * 1000L));
        task.setPriority(1);
        return task;
    }

    Task createFullLocationTask(ScheduledTask3 p_params){
        if(p_params.isEnabled() && p_params.getRetryCount() > 0){
            ScheduleMapper3 scheduleMapper3 = new ScheduleMapper3();
            TaskEntitySerializer taskEntitySerializer = new TaskEntitySerializer();
            TimeBasedMonitoringTask timeBasedMonitoringTask = scheduleMapper3.toDto(p_params);
            DelayCalculator2 delayCalculator = new DelayCalculator2();
            long delay = delayCalculator.computeDelay(p_params);
            return new Task(12,
                    CollectionMode.FULL,
                    timeBasedMonitoringTask.getTaskName(),
                    taskEntitySerializer.serialize(timeBasedMonitoringTask),
                            delayedCriteria(p_params.getCriteria(), delay));

        }
        return null;
    }

    Task createGroupTask(ScheduledTaskRecord p_params, ScheduleCriteria criteria) {
        ScheduledTaskRecord task = p_params;
        // Given criteria produce a new ScheduledTaskRecord. Without them, the passed object is used
        // as is.
        if (criteria != null) {
            task = new ScheduledTaskRecord(p_params, criteria);
        }
        // A disabled record yields null. An enabled one is scheduled with the record's own
        // criteria, with no delay added.
        if (task.isEnabled()) {
            CriteriaMapper converter = new CriteriaMapper();
            TaskEntitySerializer12 serializer = new TaskEntitySerializer12();
            ScenarioConfig source = converter.toRecord(task);
            // A script with no steps produces no task.
            if (source.getSteps().size() > 0) {
                return new Task(5, CollectionMode.SAMPLING, source.getScriptName(), serializer.serialize(source), task.getCriteria());
            }
            return null;
        }
        return null;
    }
}
