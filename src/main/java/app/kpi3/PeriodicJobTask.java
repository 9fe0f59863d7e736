package app.kpi3;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import util.log.Log2;

/**
 * Runs the tasks that need neither an exact time nor a network through the job scheduler (trigger
 * 3000); those that need a network go through JobSchedulerTask2.
 */
public class PeriodicJobTask extends JobSchedulerTask {

    public PeriodicJobTask(Context context, PermissionChecker2 permissionChecker) {
        super(context, permissionChecker);
    }

    @Override
    public boolean canRunWith(ScheduleCriteria sc) {
        Log2.debug("V3D-TASK-MANAGER", "Job Scheduler requested (" + sc + ")");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            JobInfo jobInfo = createJobInfoBuilder(sc).build();
            if (jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS) {
                Log2.debug("V3D-TASK-MANAGER", "Scheduling successful");
                return true;
            }
        }
        Log2.debug("V3D-TASK-MANAGER", "Error scheduling");
        return false;
    }

    @Override
    public boolean matches(ScheduleCriteria sc) {
        return super.matches(sc) && !sc.isExactTimeRequired() && !sc.isNetworkRequired();
    }

    @Override
    public int getId() {
        return 3000;
    }
}
