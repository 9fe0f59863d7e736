/*
 * Schedules work through the platform JobScheduler for criteria that need a network but no exact
 * time. matches narrows the parent's test to those criteria, and canRunWith takes the parent's job
 * builder, adds an any-network constraint, builds the job and commits it. getId gives this
 * strategy a fixed identifier.
 */
package app.kpi3;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import util.log.Log2;

@RequiresApi(21)
public class JobSchedulerTask2 extends JobSchedulerTask
{

    /**
     * Basic constructor
     *
     * @param context : Context
     */
    public JobSchedulerTask2(Context context, PermissionChecker2 permChecker)
    {
        super(context, permChecker);
    }

    @Override
    public boolean canRunWith(@NonNull ScheduleCriteria sc)
    {
        Log2.debug("V3D-TASK-MANAGER", "Job Scheduler requested (" + sc + ")");

        // A null service, or a schedule call that does not return RESULT_SUCCESS, falls through to
        // the error log and returns false.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null)
        {
            // Build the job
            JobInfo jobInfo = createJobInfoBuilder(sc).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();
            Log2.debug("V3D-TASK-MANAGER", "Commit job eligible for execution in : " + jobInfo.getMinLatencyMillis());

            // Commit job
            if (jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS)
            {
                Log2.debug("V3D-TASK-MANAGER", "Scheduling successful");
                return true;
            }
        }

        Log2.debug("V3D-TASK-MANAGER", "Error scheduling");
        return false;
    }

    @Override
    public boolean matches(@NonNull ScheduleCriteria sc)
    {
        // All three must hold: the parent accepts the criteria, no exact time is required, and a
        // network is required.
        return super.matches(sc) && !sc.isExactTimeRequired() && sc.isNetworkRequired();
    }

    @Override
    public int getId()
    {
        return 3010;
    }
}
