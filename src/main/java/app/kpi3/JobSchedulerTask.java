/*
 * Base trigger that maps schedule criteria onto Android JobScheduler jobs. createJobInfoBuilder
 * builds a job aimed at SchedulerJobService, using the criteria's trigger id and a delay until the
 * start time. execute cancels, and isReady looks for, pending jobs whose roundDownToEven id equals
 * getId().
 */
package app.kpi3;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.v3d.equalcore.internal.task.ScheduleCriteria;
import com.v3d.equalcore.internal.task.trigger.utils.SchedulerJobService;

import util.log.Log2;

public abstract class JobSchedulerTask extends Trigger {

    JobSchedulerTask(Context context, PermissionChecker2 permissionChecker) {
        super(context, permissionChecker);
    }

    @Override
    public boolean matches(ScheduleCriteria scheduleCriteria) {
        // The criteria argument is ignored; only the platform version, Android O or later, decides
        // the result.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    public static boolean isAlwaysTrue() {
        return true;
    }

    @Override
    public void execute() {
        Log2.verbose("V3D-TASK-MANAGER", "cleanUp");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }

        for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            // Every pending job that passes this test is cancelled, not just the first one found.
            if (roundDownToEven(jobInfo.getId()) == getId()) {
                Log2.verbose("V3D-TASK-MANAGER", "job " + jobInfo.getId() + " is cancel");
                jobScheduler.cancel(jobInfo.getId());
            }
        }
    }

    /**
     * The job id is the criteria's trigger id, which execute and isReady later compare through
     * roundDownToEven.
     */
    JobInfo.Builder createJobInfoBuilder(ScheduleCriteria scheduleCriteria) {
        JobInfo.Builder builder = new JobInfo.Builder(scheduleCriteria.getTriggerId(), new ComponentName(context.getPackageName(), SchedulerJobService.class.getName()));
        // Clamped at zero so that a start time in the past runs with no minimum latency; for
        // example, a start 5000 ms ahead gives 5000, and one 2000 ms ago gives 0.
        long start = Math.max(0, scheduleCriteria.getStartTimestamp() - System.currentTimeMillis());

        builder.setMinimumLatency(start);
        // Retries back off linearly from a 30-second base.
        builder.setBackoffCriteria(30000, JobInfo.BACKOFF_POLICY_LINEAR);
        // Persisting the job across reboots needs the boot-completed permission, so persistence is
        // set only when that permission is granted.
        if (permissionChecker.isPermissionGranted("android.permission.RECEIVE_BOOT_COMPLETED")) {
            builder.setPersisted(true);
        }
        return builder;
    }

    @Override
    public boolean isReady() {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // If no JobScheduler service is available, readiness falls back to the superclass answer.
        if (jobScheduler != null) {
            for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                if (roundDownToEven(jobInfo.getId()) == getId()) {
                    return true;
                }
            }
            return false;
        }
        return super.isReady();
    }
}
