/*
 * Handles scheduler alarm broadcasts. It maps the intent action to a trigger id and asks the
 * full-mode kernel's task manager to run that trigger. The work leaves the broadcast thread and
 * runs on a shared single-thread executor, which holds a partial wake lock with a ten-minute
 * timeout while the run lasts. A one-permit semaphore is taken before the hand-off and given back
 * in the callback's onStopped, which also reschedules failed triggers and frees the wake lock.
 * When the kernel is not in status 30 or 40, the callback is invoked directly as a failure.
 */
package com.v3d.equalcore.internal.task.trigger.utils;

import java.util.concurrent.Semaphore;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.kpi.mode.CollectionMode;
import app.kpi3.AbstractEqualReceiver;
import app.kpi3.KernelRepository;
import app.kpi3.SdkKernel;
import app.kpi3.TaskManager;
import app.kpi3.TaskRunner;

import util.log.Log2;

public class SchedulerAlarmReceiver extends AbstractEqualReceiver {

    private static final String TAG = "ACME-TASK-MANAGER";
    private static final String WAKE_LOCK_TAG = "SchedulerAlarmReceiver";
    /**
     * 600000 ms is ten minutes. It is passed to acquire as a timeout, so the partial wake lock
     * lapses on its own even if onStopped never runs.
     */
    private static final long TEN_MINUTES_TIMEOUT_MILLIS = 600000L;

    /**
     * Static and single-threaded, so every submitted alarm job, from any instance, runs one at a
     * time in submission order on the same worker thread.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();

    // Wake lock
    private PowerManager.WakeLock mWakeLock;
    /**
     * Has one permit. It is taken before the kernel is asked to run the trigger and given back
     * only in the callback's onStopped, so a second acquire on this instance waits until that run
     * has stopped.
     */
    private final Semaphore mTimeoutSemaphore = new Semaphore(1);

    // Maps the alarm action to its trigger identifier
    private Integer getTrigger(final String action) {
        // Unknown actions yield null, which later sends the run straight to onStopped(false) with
        // no reschedule. A null action would throw in this switch, so the caller checks for null
        // first.
        switch (action) {
            case "com.v3d.equalone.TaskScheduler.exactAlarm":
                return 4010;
            case "com.v3d.equalone.TaskScheduler.inexactAlarm":
                return 4000;
            case "com.v3d.equalone.TaskScheduler.EXACT_ALARM_DOZE":
                return 4020;
        }
        return null;
    }

    @Override
    public void onReceiveProtected(final Context context, final Intent intent) {

        // Looked up on the broadcast thread, while the wake lock is created and acquired on the
        // executor thread. If the service is null, the work runs without a wake lock.
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        EXECUTOR_SERVICE.submit(new Runnable() {
            @Override
            public void run() {
                if (powerManager != null) {
                    // Stored in a field so the callback's onStopped can release it later. It is
                    // released only if still held, because the timeout may already have freed it.
                    mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
                    mWakeLock.acquire(TEN_MINUTES_TIMEOUT_MILLIS);
                }
                try {
                    String action = intent.getAction();
                    if (action != null) {
                        // Acquire timeout semaphore
                        mTimeoutSemaphore.acquire();

                        Log2.info(TAG, "onReceive alarm " + action);

                        final Integer triggerId = getTrigger(action);
                        // Get kernel info
                        final SdkKernel kernel = KernelRepository.getInstance().getKernel(CollectionMode.FULL);
                        // Status and task manager are read once here and captured by the callback
                        // below.
                        int status = kernel.getStatus();
                        final TaskManager taskManager = kernel.getDatabase();

                        // Init callback
                        TaskRunner.TaskRunnerCallback callback = new TaskRunner.TaskRunnerCallback() {
                            @Override
                            public void onResult(boolean needNotification) {
                                /*
                                 * No code for now
                                 */
                            }

                            @Override
                            public void onStopped(boolean success) {
                                // Release timeout semaphore
                                mTimeoutSemaphore.release();

                                // Reschedule if needed
                                if (taskManager != null && triggerId != null && !success) {
                                    // A failed run reschedules the same trigger id. For the exact
                                    // alarm action that is rescheduleById(4010).
                                    taskManager.rescheduleById(triggerId);
                                }

                                // Release WakeLock if held
                                if (mWakeLock != null && mWakeLock.isHeld()) {
                                    mWakeLock.release();
                                }
                            }
                        };

                        // Kernel running states
                        if (triggerId != null && taskManager != null && (status == 30 || status == 40)) {
                            taskManager.notifyTaskEvent(triggerId, callback);
                        } else {
                            Log2.debug(TAG, "Kernel not running... Nothing done.");
                            callback.onStopped(false);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt while waiting for the permit is only logged, and no trigger is
                    // sent.
                    Log2.error(TAG, e.getLocalizedMessage());
                }
            }
        });
    }
}
