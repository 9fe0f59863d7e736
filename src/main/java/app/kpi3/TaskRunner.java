/*
 * Runs due scheduled tasks one after another on a dedicated handler thread. runAllTasks posts
 * runJob onto that thread. runJob peeks the task due now for the job id and, while not cancelled
 * and all guard rules are idle, builds and executes a TaskExecutor through runTaskJob. After every
 * run that ends normally, it looks again until nothing is due or a run is interrupted. Most
 * outcome callbacks remove the used criteria from the store and persist a follow-up task stamped
 * with a trigger id from Trigger.nextEvenOffset. The handler object is the lock for runningTask
 * and cancelled, and stopRunner uses it to cancel and stop the current run.
 */
package app.kpi3;

import util.log.Log2;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.v3d.equalcore.internal.task.ScheduleCriteria;
import com.v3d.equalcore.internal.task.Task;

import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Runner to plan and execute all tasks based on a {@link TaskExecutor}.
 */
public class TaskRunner {

    /**
     * Per-run callback from runTaskJob to runJob. onRunAborted is also called right before
     * execution starts, and onRunFinished reports whether a task ran and whether it was
     * interrupted.
     */
    interface TaskRunListener {

        void onRunAborted(boolean reschedule);
        void onRunFinished(boolean hadRun, boolean interrupted);

    }

    /**
     * As runJob calls it, onStopped receives whether any task ran and onResult receives the
     * reschedule flag, whatever the parameter names say.
     */
    public interface TaskRunnerCallback {

        void onStopped(boolean reschedule);
        void onResult(boolean hasRun);

    }

    /**
     * Set by stopRunner and cleared by runAllTasks. While it is true, runJob stops looping, and
     * criteria deletion and rescheduling are skipped.
     */
    private boolean cancelled = false;

    private final HandlerThread workerThread;
    private final Handler handler;

    private final TaskLauncher taskQueue;
    private final TaskInjector jobSlots;

    private final TaskDispatcher configFactory;
    private final ProcessorFactory taskFactory;
    private final TaskFactory taskBuilder;
    private final TaskDatabase taskStore;
    private final GuardEngine networkChecker;

    /**
     * The executor of the run in progress, or null between runs. It is set and cleared under the
     * handler lock so that stopRunner can reach it.
     */
    private TaskExecutor runningTask;

    TaskRunner(TaskLauncher taskQueue, TaskInjector jobSlots, 
               TaskDispatcher configFactory,
               ProcessorFactory taskFactory, TaskFactory taskBuilder,
               TaskDatabase taskStore, GuardEngine network) {

        this.taskQueue = taskQueue;
        this.jobSlots = jobSlots;

        this.configFactory = configFactory;
        this.taskFactory = taskFactory;
        this.taskBuilder = taskBuilder;
        this.taskStore = taskStore;
        this.networkChecker = network;

        // The handler is bound to this thread's looper, so every posted runnable runs serially on
        // it until quitRunner ends the thread.
        workerThread = new HandlerThread("TASKS_RUNNER");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());

    }

    /**
     * Deletes the consumed criteria from taskStore unless the runner is cancelled; null criteria
     * are ignored.
     */
    private void saveCriteria(ScheduleCriteria criteria) {

        if (cancelled == false) {
            if (criteria != null) {
                taskStore.deleteCriteria(criteria);
            }
        }

    }

    /**
     * Deletes any stored copy first and only logs an SQL failure, so the task is still injected
     * into jobSlots.
     */
    private void persistTask(Task task) {

        try {
            taskStore.deleteTask(task);
        } catch (SQLException e) {
            Log2.warning("V3D-TASK-MANAGER", e.getMessage());
        }

        jobSlots.injectTask(task);
    }

    private void scheduleJob(final ScheduledTask2 taskConfig, final int requestedTriggerId) {
        scheduleJobWithCriteria(taskConfig, null, requestedTriggerId);
    }

    private void runTaskJob(final ScheduledTask2 taskConfig, final int requestedTriggerId,
                         final TaskRunListener callback) {

        Log2.info("V3D-TASK-MANAGER", "Will run " + taskConfig);

        // Created under the lock so stopRunner sees it; the factory may return null, which is
        // handled below.
        synchronized (handler) {
            runningTask = taskFactory.createProcessor(taskConfig);
        }

        // Every callback first clears runningTask under the lock. onStart is the normal-completion
        // path: it deletes the criteria, schedules the next run without reschedule criteria and
        // reports a finished, uninterrupted run.
        TaskCallback2 taskDone = new TaskCallback2() {

            @Override
            public void onStart(TaskExecutor scheduledTask) {
                synchronized (handler) {
                    runningTask = null;
                    Log2.verbose("V3D-TASK-MANAGER", "onTaskDone : " + scheduledTask);
                    saveCriteria(taskConfig.getCriteria());
                    scheduleJob(taskConfig, Trigger.nextEvenOffset(requestedTriggerId));
                    callback.onRunFinished(true, false);
                }
            }

            @Override
            public void onStop(TaskExecutor scheduledTask, ScheduleCriteria criteria) {
                synchronized (handler) {
                    runningTask = null;
                    Log2.verbose("V3D-TASK-MANAGER", "onTaskDone : " + scheduledTask + ", " + criteria);
                    // Treated as a retry with the executor's criteria; the handler lock is
                    // reentrant, so the nested acquisition in onRetry does not block.
                    onRetry(scheduledTask, criteria, true);
                }
            }

            @Override
            public void onRetry(TaskExecutor task, ScheduleCriteria criteria, boolean retry) {
                synchronized (handler) {
                    runningTask = null;
                    Log2.verbose("V3D-TASK-MANAGER", "onTaskDone : " + task + ", " + criteria + ", " + retry);
                    saveCriteria(taskConfig.getCriteria());
                    // With retry false, only the criteria deletion and the finish report happen,
                    // and no follow-up task is persisted.
                    if (retry) {
                        scheduleJobWithCriteria(taskConfig, criteria, Trigger.nextEvenOffset(requestedTriggerId));
                    }
                    callback.onRunFinished(true, false);
                }
            }

            @Override
            public void onFailure(TaskExecutor scheduledTask) {
                synchronized (handler) {
                    runningTask = null;
                    Log2.verbose("V3D-TASK-MANAGER", "onTaskFailed : " + scheduledTask);
                    saveCriteria(taskConfig.getCriteria());
                    // A failure goes through rescheduleJob, which pushes a start time in the past
                    // 15 minutes later.
                    rescheduleJob(taskConfig, Trigger.nextEvenOffset(requestedTriggerId));
                    callback.onRunFinished(true, false);
                }
            }

            // Reports an interrupted run without deleting criteria or rescheduling, which makes
            // runJob stop looping.
            @Override
            public void onSuccess(TaskExecutor scheduledTask) {
                synchronized (handler) {
                    runningTask = null;
                    Log2.verbose("V3D-TASK-MANAGER", "onTaskInterrupted from: " + scheduledTask);
                    callback.onRunFinished(true, true);
                }
            }
        };


        // When a processor exists, onRunAborted passes the config's active flag before execution
        // starts; runJob forwards it to onResult.
        if (runningTask != null) {
            callback.onRunAborted(taskConfig.isActive());
            executeOnRunner(runningTask, taskDone);

        } else {
            // With no processor, the run reports no reschedule and a finish without a run, which
            // ends runJob's loop with its earlier hasRun.
            callback.onRunAborted(false);
            callback.onRunFinished(false, false);
        }

    }

    /**
     * Builds the next Task from the config and the optional criteria, stamps the trigger id on its
     * criteria and persists it. Nothing happens when cancelled or when the builder returns null.
     */
    private void scheduleJobWithCriteria(ScheduledTask2 taskConfig, ScheduleCriteria rescheduleCriteria,
                                      int triggerId) {
        if (cancelled == false) {
            Task task = taskBuilder.createTaskFor(taskConfig, rescheduleCriteria);
            if (task != null) {
                ScheduleCriteria criteria = task.getScheduleBundle();
                if (criteria != null) {
                    criteria.setTriggerId(triggerId);
                }
                persistTask(task);
            }

        } else {
            Log2.debug("V3D-TASK-MANAGER", "Won't reschedule " + taskConfig
                    + " because of runner cancellation");
        }
    }

    private void executeOnRunner(final TaskExecutor scheduledTask, final TaskCallback2 callback) {

        Runnable runner = new Runnable() {
            @Override
            public void run() {

                try {
                    // Any exception thrown by executeTask is turned into onFailure, which
                    // reschedules through rescheduleJob.
                    scheduledTask.executeTask(callback);
                } catch (Exception e) {
                    Log2.error("V3D-TASK-MANAGER", "Failed to execute task (" + e + ")");
                    callback.onFailure(scheduledTask);
                }
            }
        };

        // myLooper is null on threads without a looper. When already on the worker looper, the
        // runnable runs inline instead of being posted behind itself.
        Looper looper = Looper.myLooper();
        if (looper != null && looper.equals(workerThread.getLooper())) {
            runner.run();

        } else {
            handler.post(runner);
        }
    }

    /**
     * Shifts a start time that lies in the past by 15 minutes, only once. For example, a start 5
     * minutes ago moves to 10 minutes from now, while a start 20 minutes ago is still 5 minutes in
     * the past.
     */
    private void rescheduleJob(final ScheduledTask2 taskConfig, int triggerId) {
        if (cancelled == false) {
            Task task = taskBuilder.createTaskFor(taskConfig, null);
            if (task != null) {
                ScheduleCriteria criteria = task.getScheduleBundle();
                if (criteria != null) {
                    if (criteria.getStartTimestamp() < System.currentTimeMillis()) {
                        criteria.setStartTimestamp(criteria.getStartTimestamp()
                                + TimeUnit.MINUTES.toMillis(15));
                    }
                    criteria.setTriggerId(triggerId);
                }
                persistTask(task);
            }

        } else {
            Log2.debug("V3D-TASK-MANAGER", "Won't reschedule " + taskConfig
                    + " because of runner cancellation");
        }
    }

    ScheduledTask2 peekTaskConfig(long trigger, int triggerId) {

        Log2.debug("V3D-TASK-MANAGER", "Ask to peek task for jobId " + triggerId +
                " for date " + new Date(trigger));

        ScheduledTask2 taskConfig = null;

        // The task queue is asked with the trigger id passed through Trigger.roundDownToEven,
        // while logging uses the raw id.
        Task task = taskQueue.schedule(trigger, Trigger.roundDownToEven(triggerId));
        Log2.verbose("V3D-TASK-MANAGER", "Found " + task + " for jobId " + triggerId);
        if (task != null) {
            ScheduleCriteria criteria = task.getScheduleBundle();
            if (criteria != null) {
                // A config is returned only when a task exists and it has criteria; any other case
                // falls through to the warning and returns null.
                taskConfig = configFactory.dispatch(task, criteria);
                Log2.verbose("V3D-TASK-MANAGER", "Did found TaskConfiguration " + taskConfig);
                return taskConfig;
            }
        }

        Log2.warning("V3D-TASK-MANAGER", "No TaskConfiguration found: " + taskStore.describe());
        return null;
    }


    void quitRunner() {
        // quitSafely lets messages that are already due finish, then ends the worker thread.
        workerThread.quitSafely();
    }

    public void runAllTasks(final int jobId, final TaskRunnerCallback callback) {
        // Clears cancelled under the lock before posting, so a run started after stopRunner can
        // proceed; the wrapper allows a null callback.
        synchronized (handler) {
            cancelled = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log2.verbose("V3D-TASK-MANAGER", "Running for " + jobId);
                    Log2.warning("V3D-TASK-MANAGER", "All TaskConfiguration found: " + taskStore.describe());

                    runJob(jobId, false, new TaskRunnerCallback() {
                        @Override
                        public void onStopped(boolean hasRun) {
                            if (callback != null) {
                                callback.onStopped(hasRun);
                            }
                        }

                        @Override
                        public void onResult(boolean reschedule) {
                            if (callback != null) {
                                callback.onResult(reschedule);
                            }
                        }
                    });
                }
            });
        }


    }

    /**
     * hasRun accumulates across the recursion. For example, the first call has hasRun false; one
     * normal completion calls runJob again with true, the next peek finds nothing, and
     * onStopped(true) is sent.
     */
    void runJob(final int jobId, final boolean hasRun, final TaskRunnerCallback callback) {

        ScheduledTask2 config = peekTaskConfig(System.currentTimeMillis(), jobId);

        if (cancelled == false && config != null && networkChecker.allRulesIdle()) {
            runTaskJob(config, jobId, new TaskRunListener() {
                @Override
                public void onRunAborted(boolean reschedule) {
                    callback.onResult(reschedule);
                }

                @Override
                public void onRunFinished(boolean hadRun, boolean interrupted) {
                    boolean hasRunNow = hasRun | hadRun;
                    // The loop continues only after a run that actually executed and was not
                    // interrupted; otherwise it reports whether anything ran so far.
                    if (hadRun && interrupted == false) {
                        runJob(jobId, true, callback);
                    } else {
                        callback.onStopped(hasRunNow);
                    }
                }
            });

        } else {
            callback.onStopped(hasRun);
        }

    }

    /**
     * Sets cancelled and stops the current executor under the lock, so the callback it triggers
     * neither deletes criteria nor reschedules.
     */
    public void stopRunner() {
        synchronized (handler) {
            Log2.debug("V3D-TASK-MANAGER", "Stop TasksRunner");
            cancelled = true;
            TaskExecutor stopCurrentTask = runningTask;
            if (stopCurrentTask != null) {
                stopCurrentTask.stop();
            }
        }
    }
}
