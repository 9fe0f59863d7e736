/*
 * Schedules tasks that need an exact start time by setting an alarm through the scheduler helper
 * for the requested start timestamp.
 */
package app.kpi3;

import android.app.PendingIntent;
import android.content.Context;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import util.log.Log2;

public class ExactAlarmTask extends BaseScheduler {
    ExactAlarmTask(Context context, PermissionChecker2 permissionChecker, AlarmUtil scheduler) {
        super(context, permissionChecker, scheduler, "com.v3d.equalone.TaskScheduler.exactAlarm", 4010);
    }

    public static boolean isExactAlarmAvailable(Context context) {
        return AlarmUtil.canUseExactAlarm(context);
    }

    @Override
    public boolean matches(ScheduleCriteria params) {
        // Picked only for criteria that require an exact time.
        return params.isExactTimeRequired();
    }

    @Override
    public boolean canRunWith(ScheduleCriteria params) {
        Log2.verbose("ACME-TASK-MANAGER", "Exact Alarm requested (" + params + ")");
        execute();
        PendingIntent taskIntent = createPendingIntent();
        // The trigger time is on the elapsed-realtime clock, as the log below shows by subtracting
        // elapsedRealtime to get the remaining delay.
        long triggerAt = this.scheduler.computeAlarmDelay(params.getStartTimestamp());
        this.scheduler.setAlarm(2, triggerAt, taskIntent, this.context);
        Log2.debug("ACME-TASK-MANAGER", "Expected alarm in " + (triggerAt - this.scheduler.elapsedRealtime()) + " ms");
        // Always reports success once the alarm is set.
        return true;
    }
}
