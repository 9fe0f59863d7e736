/*
 * Manages stored tasks for one collection mode. It builds the task pipeline around one
 * TaskDatabase and observes a ConfigurationManager. Each notification becomes either freshly
 * injected tasks or a full wipe. The TaskRunner exists only after initialize, so the methods that
 * use it check for null first. Work from notifyTaskEvent runs on mainHandler's thread. refresh
 * unregisters the observer and quits the runner, while pauseTasks only stops it.
 */
package app.kpi3;

import app.kpi.mode.CollectionMode;
import util.log.Log2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.v3d.equalcore.internal.task.ScheduleCriteria;
import com.v3d.equalcore.internal.task.Task;

import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class TaskManager implements Observer, Refreshable {

    private final TaskDatabase database;
    private final Context context;
    private final CacheRegistry clock;
    private final TaskLauncher taskMapper;
    private final ServiceTaskFactory bundleBuilder;
    private final CollectionMode mode;
    private final TaskScheduler criteriaStore;
    private TaskEntityFactory criteriaHolder;
    private TaskFactory requestBuilder;
    private TaskInjector jobQueue;
    private TaskDispatcher dispatcher;
    private KernelHandler2 mainHandler;
    /**
     * Null until initialize runs; each call to initialize replaces it.
     */
    private TaskRunner scheduler;
    private GuardEngine configStore;
    private ConfigurationManager observable;

    /**
     * Observer registration comes last, after every collaborator that update uses has been built.
     */
    public TaskManager(TaskDatabase database, Context context, CacheRegistry clock, ConfigurationManager observer, PermissionChecker2 limitProvider, CollectionMode mode, KernelHandler2 mainHandler) {
        this.database = database;
        this.context = context;
        this.clock = clock;
        this.mode = mode;
        this.mainHandler = mainHandler;
        this.requestBuilder = new TaskFactory();
        this.bundleBuilder = new ServiceTaskFactory();
        this.criteriaStore = new TaskScheduler(context, database, limitProvider);
        // The injector shares the database, task factory and criteria scheduler, so tasks it adds
        // land in the store this class reads and clears.
        this.jobQueue = new TaskInjector(database, requestBuilder, criteriaStore);
        this.taskMapper = new TaskLauncher(database);
        this.criteriaHolder = new TaskEntityFactory();
        this.dispatcher = new TaskDispatcher(criteriaHolder);
        this.observable = observer;
        this.configStore = observer.getSyncManager();
        observer.addObserver(this);
    }

    static TaskRunner schedulerOf(TaskManager taskManager) {
        return taskManager.scheduler;
    }

    @Override
    public void refresh() {
        this.observable.deleteObserver(this);
        if (scheduler != null) {
            scheduler.quitRunner();
        }
    }

    /**
     * Wipes stored tasks, then stops the injector; the runner is not touched, which is why update
     * stops it first when one exists.
     */
    public void clearAll() {
        Log2.warning("ACME-TASK-MANAGER", "clear all");
        resetStorage();
        this.jobQueue.stop();
    }

    /**
     * Makes the first stored criteria for id start no earlier than 15 minutes from now. With now
     * at 10:00, a start of 10:05 becomes 10:15, while 10:30 stays. An unknown id is ignored.
     */
    public void rescheduleById(int id) {
        long defaultMinimumDelay = System.currentTimeMillis() + (TimeUnit.MINUTES.toMillis(15));
        ScheduleCriteria tb = database.findFirstCriteria(id);
        if (tb != null) {
            tb.setStartTimestamp(Math.max(defaultMinimumDelay, tb.getStartTimestamp()));
            criteriaStore.commit(tb);
        }
    }

    public void notifyTaskEvent(final int event, final TaskRunner.TaskRunnerCallback callback) {
        // The runner is read when the post runs, not when it is made, so it is found only if
        // initialize has finished by then; otherwise the event is dropped.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TaskRunner taskRunner = schedulerOf(TaskManager.this);
                if (taskRunner != null) {
                    taskRunner.runAllTasks(event, callback);
                }
            }
        });
    }

    public void initialize(ProcessorFactory factory) {
        scheduler = new TaskRunner(this.taskMapper, this.jobQueue, this.dispatcher, factory, requestBuilder, database, configStore);
        // Pending platform jobs are only logged, not cancelled or changed; the lookup may return
        // null, hence the check.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            for (JobInfo info : jobScheduler.getAllPendingJobs()) {
                Log2.verbose("ACME-TASK-MANAGER", "Initialize TaskManager , Found Pending Job : " + info.getId() + " latency min = " + info.getMinLatencyMillis() + " latency max = " + info.getMaxExecutionDelayMillis() + " isPersisted? : " + info.isPersisted());
            }
        }
    }

    public void enqueueBundle(TaskContext bundle) {
        // Tasks queued here pass true as the second argument, while those from update pass false.
        jobQueue.injectTasks(this.bundleBuilder.createTasks(bundle), true);
    }

    public void addUpdateTask(TaskContext bundle) {
        Log2.info("ACME-TASK-MANAGER", "startSafeMode()");
        // Stored tasks are wiped first; a missing update entry then ends the method with only the
        // wipe done.
        resetStorage();
        // The entry under this key must be a NetworkConfig; any other type throws
        // ClassCastException.
        NetworkConfig configContainer = (NetworkConfig) bundle.getTask("update_configuration_manager");
        if (configContainer != null) {
            Task task = requestBuilder.createTask(new ScheduleCriteriaMapper().toCriteria(configContainer));
            if (task != null) {
                Log2.verbose("ACME-TASK-MANAGER", "add task");
                ScheduleCriteria newTaskBundle = task.getScheduleBundle();
                if (newTaskBundle != null) {
                    // Zero minimum latency is set on the task's own schedule bundle before the
                    // task is queued.
                    newTaskBundle.setMinimumLatency(0L);
                    // The second argument is true only in FULL mode.
                    jobQueue.addOrUpdateTask(task, mode == CollectionMode.FULL, true);
                }
            }
        }
    }

    public void resetStorage() {
        database.clearAll();
    }

    public void pauseTasks() {
        if (scheduler != null) {
            scheduler.stopRunner();
        }
    }

    @Override
    public void update(Observable observable, final Object data) {
        Log2.warning("ACME-TASK-MANAGER", "update received " + data);
        try {
            TaskDatabase taskDatabase = database;
            CollectionMode managerMode = mode;
            // Runs on every notification, whatever data holds. FULL mode passes null as the
            // consumer filter, and other modes pass themselves. The returned value is logged as a
            // deleted count.
            Log2.info("ACME-TASK-MANAGER", "Did delete " + taskDatabase.getTasksByConsumer(managerMode == CollectionMode.FULL ? null : managerMode) + "tasks from DB");
        } catch (SQLException e) {
            // A SQLException is only logged, and handling of data continues below.
            Log2.warning("ACME-TASK-MANAGER", e.getLocalizedMessage());
        }
        // Data that is not an IndexedValue gets only the database step above.
        if (data instanceof IndexedValue) {
            IndexedValue indexedPayload = (IndexedValue) data;
            // Index 4 stops the runner if there is one and clears everything; any other index
            // injects tasks built from the payload without touching existing ones.
            if (indexedPayload.getIndex() != 4) {
                this.jobQueue.injectTasks(bundleBuilder.createTasks(indexedPayload.getValue()), false);
            } else if (scheduler != null) {
                scheduler.stopRunner();
                clearAll();
            } else {
                clearAll();
            }
        }
    }

}
