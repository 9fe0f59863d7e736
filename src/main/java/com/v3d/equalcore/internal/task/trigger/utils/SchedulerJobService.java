/*
 * Runs scheduled tasks as a JobScheduler job, using a sampling-mode kernel obtained from the
 * repository. onStartJobProtected takes a single permit without waiting. On success it initialises
 * the kernel with a listener whose callbacks start the kernel and then call runTasks, which hands
 * the job id to the task manager. The task callback moves the service into or out of the
 * foreground and, on completion, calls finishJob, which stops or releases the kernel and calls
 * jobFinished, asking for a retry when the run failed. The permit, jobId and a random per-instance
 * tag are shared by all these steps, and jobId and the tag are appended to every log message.
 */
package com.v3d.equalcore.internal.task.trigger.utils;

import java.util.concurrent.Semaphore;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.util.concurrent.ThreadLocalRandom;

import app.kpi.mode.CollectionMode;
import app.kpi3.ForegroundNotifier;
import app.kpi3.KernelRepository;
import app.kpi3.NotificationHolder;
import app.kpi3.SdkConfig;
import app.kpi3.SdkKernel;
import app.kpi3.SpoolerJobService;
import app.kpi3.TaskManager;
import app.kpi3.TaskRunner;

import app.provider2.TelephonyListener;

import util.log.Log2;

public class SchedulerJobService extends SpoolerJobService {

    private final static String TAG = "ACME-TASK-MANAGER";

    /**
     * Every kernel lookup, creation and release in this service uses this one mode.
     */
    private final static CollectionMode KERNEL_MODE = CollectionMode.SAMPLING;

    /**
     * A single permit guarding one task run per instance. It is taken with tryAcquire in
     * onStartJobProtected and returned through releaseSemaphore, either directly when no kernel is
     * found or from the kernel listener's onVoiceStart.
     */
    private final Semaphore mTimeoutSemaphore = new Semaphore(1);
    private int jobId;
    /**
     * Drawn once per instance in the range 0 to 99. Together with jobId it tags every log line, so
     * interleaved runs can be told apart.
     */
    private final int randomIdentifier = ThreadLocalRandom.current().nextInt(0, 100);

    /**
     * Log levels
     */
    static final int VERBOSE = 0;
    static final int DEBUG = 1;
    static final int INFO = 2;
    static final int WARNING = 3;
    static final int ERROR = 4;


    /**
     * Will finish Scheduler job
     */
    private void finishJob(JobParameters jobParameters, boolean needRescheduling) {
        // Called from the task callback's onStopped and from onStopJobProtected. needRescheduling
        // is true when the run failed or was stopped early.
        logWithIdentifiers(DEBUG, TAG, "Finish job " + jobParameters.getJobId());
        SdkKernel kernel = getKernel();

        // Check the kernel and stop it if needed
        if (kernel != null) {
            // Example: status 30 calls stop with the stopped-or-killed event, while status 10
            // calls release().
            if (kernel.getStatus() > 20) {
                logWithIdentifiers(DEBUG, TAG, "Will stop kernel");
                kernel.stop(EQKpiEvents.DQA_STOPPED_OR_KILLED);
            } else {
                // If the kernel has already stopped, nothing will be done. Kernel must release here
                logWithIdentifiers(DEBUG, TAG, "Kernel already stopped. Will be released now");
                release();
            }
        } else {
            logWithIdentifiers(DEBUG, TAG, "no kernel found");
            // With no kernel, the permit is returned here directly.
            releaseSemaphore();
        }

        // If rescheduling is needed, rely on backoffcriteria
        if (needRescheduling) {
            logWithIdentifiers(DEBUG, TAG, "Need reschedule, rely on backoff criteria");
        }

        // Will finish this job
        jobFinished(jobParameters, needRescheduling);
    }

    private SdkKernel getKernel() {
        // Uses getKernelOrCreate, unlike the plain getKernel in onSemaphoreAcquired. Every null
        // check on its result in this class falls back to releaseSemaphore.
        return KernelRepository.getInstance().getKernelOrCreate(KERNEL_MODE, false);
    }

    /**
     * Called if the semaphore has been acquired to execute the task
     *
     */
    private void onSemaphoreAcquired(Context context, final JobParameters jobParameters) {
        logWithIdentifiers(VERBOSE, TAG, "onSemaphoreAcquired");

        // Try to get a kernel
        //get the kernel repository
        KernelRepository.init(context);
        // init runs before getInstance so the repository receives the context first. The kernel is
        // then initialised with the listener below, whose callbacks drive the rest of the run.
        KernelRepository kernelRepository = KernelRepository.getInstance();
        SdkKernel kernel = kernelRepository.getKernel(KERNEL_MODE);
        // Listener used by the core
        kernel.init(new TelephonyListener() {
                    /**
                     * When the core has been initialized
                     */
                    @Override
                    public void onDisconnected() {
                        logWithIdentifiers(DEBUG, TAG, "onInitialized()");
                        // Start the kernel
                        SdkKernel kernel = getKernel();
                        // This callback only starts the kernel. The task run itself begins from
                        // onConnected or onVoiceEnd, which both call runTasks.
                        if (kernel != null) {
                            logWithIdentifiers(DEBUG, TAG, "start");
                            kernel.start();
                        } else {
                            logWithIdentifiers(DEBUG, TAG, "no kernel found");
                            releaseSemaphore();
                        }
                    }

                    /**
                     * When Core has started
                     */
                    @Override
                    public void onConnected() {
                        logWithIdentifiers(DEBUG, TAG, "onStarted()");
                        SdkKernel kernel = getKernel();
                        if (kernel != null) {
                            logWithIdentifiers(DEBUG, TAG, "runTasks");
                            // Run task !
                            runTasks(kernel, jobParameters);
                        } else {
                            logWithIdentifiers(DEBUG, TAG, "no kernel found");
                            releaseSemaphore();
                        }
                    }

                    @Override
                    public void onSignalLevel(int signal) {
                        // The signal value goes through the formatting overload, producing for
                        // example "onStopped() 3;42-7". The kernel and foreground notification are
                        // then released, but not the permit.
                        logWithIdentifiers(DEBUG, TAG, "onStopped()", signal);
                        // Release kernel
                        release();
                    }

                    @Override
                    public void onVoiceStart() {
                        // Among the listener callbacks, this is the only one that returns the
                        // permit when a kernel was found.
                        logWithIdentifiers(DEBUG, TAG, "onReleased");
                        // Just release the timeout semaphore.
                        releaseSemaphore();
                    }

                    @Override
                    public void onVoiceEnd() {
                        logWithIdentifiers(DEBUG, TAG, "onStartedSafeMode()");
                        // Just be sure to have a kernel...
                        SdkKernel kernel = getKernel();
                        if (kernel != null) {
                            runTasks(kernel, jobParameters);
                        } else {
                            logWithIdentifiers(DEBUG, TAG, "no kernel found");
                            releaseSemaphore();
                        }
                    }
                }, false, null);

    }

    /**
     * Release the kernel (not stop)
     */
    private void release() {
        // Releases the sampling-mode kernel from the repository without stopping it, then drops
        // any foreground notification. The semaphore is left as it is.
        KernelRepository.getInstance().release(KERNEL_MODE);
        stopForegroundNotification();
    }

    /**
     * Just for semaphore release
     */
    private void releaseSemaphore() {
        // Release the semaphore
        logWithIdentifiers(VERBOSE, TAG, "will release Semaphore");
        // Once released, the next onStartJobProtected's tryAcquire can succeed.
        this.mTimeoutSemaphore.release();
    }

    /**
     * Run the task into the task manager
     *
     * @param kernel kernel instance
     * @param jobParameters job parameters
     */
    private void runTasks(final SdkKernel kernel, final JobParameters jobParameters) {
        logWithIdentifiers(DEBUG, TAG, "runTasks");
        final TaskManager taskManager = kernel.getDatabase();
        // Without a task manager nothing can run, so the job finishes with rescheduling requested.
        if (taskManager != null) {
            // The job id is also the event id sent to notifyTaskEvent, and the run reports back
            // only through this callback.
            TaskRunner.TaskRunnerCallback callback = new TaskRunner.TaskRunnerCallback() {
                @Override
                public void onStopped(boolean success) {
                    // A success of false becomes needRescheduling true in finishJob.
                    logWithIdentifiers(DEBUG, TAG, "onRunCompleted(" + success + "), TIME =" + System.currentTimeMillis());
                    // Release semaphore, re-schedule if needed
                    finishJob(jobParameters, !success);
                }

                @Override
                public void onResult(boolean needNotification) {
                    logWithIdentifiers(DEBUG, TAG, "onStartRun(), Need a notification ? %s", needNotification);
                    // true promotes the service with a notification when the config allows it, and
                    // false removes any notification.
                    if (needNotification) {
                        startForegroundNotification();
                    } else {
                        stopForegroundNotification();
                    }
                }
            };

            // Send the message to the task manager
            taskManager.notifyTaskEvent(jobParameters.getJobId(), callback);

            logWithIdentifiers(DEBUG, TAG, "Send message " + jobParameters.getJobId());

        } else {

            finishJob(jobParameters, true);
        }
    }

    private void startForegroundNotification() {
        SdkConfig sdkConfig = new SdkConfig(getApplicationContext());
        // Foreground promotion is skipped entirely when the SDK config disables it or no
        // notification can be built.
        if (sdkConfig.isForegroundNotification()) {
            ForegroundNotifier foregroundNotifier = new ForegroundNotifier(getApplicationContext());
            NotificationHolder notificationHolder = foregroundNotifier.createForegroundInfo();
            if (notificationHolder != null) {
                try {
                    // From Android Q onward, startForeground takes a service type, and this call
                    // declares the location type.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        startForeground(notificationHolder.notificationId, notificationHolder.notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                    } else {
                        startForeground(notificationHolder.notificationId, notificationHolder.notification);
                    }
                    logWithIdentifiers(VERBOSE, TAG, "Sending SchedulerJobService to Foreground with notification");
                } catch (Exception exception) {
                    // Failures are logged and not rethrown, so the task run continues without
                    // foreground status.
                    logWithIdentifiers(ERROR, TAG, "Error while starting foreground service: %s", exception.getMessage());
                }
            }
        }
    }

    private void stopForegroundNotification() {
        // Passing true also removes the notification. This is called both from release() and when
        // onResult reports that no notification is needed.
        stopForeground(true);
        logWithIdentifiers(VERBOSE, TAG, "Stopping foreground Service");
    }

    @Override
    public boolean onStartJobProtected(final JobParameters jobParameters) {
        // Stored first so every later log line carries this job's id.
        jobId = jobParameters.getJobId();

        // Get context
        final Context context = getBaseContext();

        logWithIdentifiers(DEBUG, TAG, "onStartJob()");

        logWithIdentifiers(DEBUG, TAG, "onStartJobProtected(), TIME = %s", System.currentTimeMillis());

        // Acquire semaphore
        if (mTimeoutSemaphore.tryAcquire()) {

            // tryAcquire never blocks. If the permit is still held, the job is finished at once
            // with reschedule true; in both branches the method returns true.
            onSemaphoreAcquired(context, jobParameters);
        } else {
            logWithIdentifiers(DEBUG, TAG, "Could'nt acquire the semaphore, rely on backoff criteria");
            // Will finish to reschedule with rely on criteria
            jobFinished(jobParameters, true);
        }
        // Return true if processing will continue in background
        return true;
    }

    @Override
    public boolean onStopJobProtected(JobParameters jobParameters) {
        // Ends the job at once through finishJob with rescheduling requested, stopping or
        // releasing the kernel on the way.
        logWithIdentifiers(DEBUG, TAG, "onStopJobProtected(), TIME = %s", System.currentTimeMillis());
        // Immediately finish the job with reschedule on true
        finishJob(jobParameters, true);
        return true;
    }

    private void logWithIdentifiers(final int level, final String tag, final String message) {
        // Example: randomIdentifier 42 and jobId 7 turn "runTasks" into "runTasks ;42-7". A level
        // outside 0 to 4 matches no case and logs nothing.
        String msg = message + " ;" + randomIdentifier + "-" + jobId;
        switch (level) {
            case VERBOSE:
                Log2.verbose(tag, msg);
                break;
            case DEBUG:
                Log2.debug(tag, msg);
                break;
            case INFO:
                Log2.info(tag, msg);
                break;
            case WARNING:
                Log2.warning(tag, msg);
                break;
            case ERROR:
                Log2.error(tag, msg);
                break;
        }
    }

    private void logWithIdentifiers(final int level, final String tag, final String message, Object object){
        // With a %s placeholder the object is formatted in; otherwise it is appended after a
        // space, and this suffix has no leading space. Example: "onStartRun(), Need a notification
        // ? %s" with true gives "onStartRun(), Need a notification ? true;42-7".
        String msg = (message.contains("%s") ? String.format(message, object) : message + " " + object) + ";" + randomIdentifier + "-" + jobId;
        switch (level) {
            case VERBOSE:
                Log2.verbose(tag, msg);
                break;
            case DEBUG:
                Log2.debug(tag, msg);
                break;
            case INFO:
                Log2.info(tag, msg);
                break;
            case WARNING:
                Log2.warning(tag, msg);
                break;
            case ERROR:
                Log2.error(tag, msg);
                break;
        }
    }

}
