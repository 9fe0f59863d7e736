package app.kpi3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.v3d.equalcore.internal.task.ScheduleCriteria;
import util.log.Log2;

/**
 * Handle inexact alarms (those which do not have to be executed at the exact desired time)
 */
public class InexactAlarmScheduler extends BaseScheduler {

    /**
     * Base constructor
     */
    InexactAlarmScheduler(Context context, PermissionChecker2 permissionChecker, AlarmUtil scheduler) {
        // Call the base constructor
        super(context, permissionChecker, scheduler, "com.v3d.equalone.TaskScheduler.inexactAlarm", 4000);
    }

    /**
     * Always schedules an alarm and returns true. Since matches accepts every criteria, this
     * scheduler never refuses a request.
     */
    @Override
    public boolean canRunWith(ScheduleCriteria scheduleCriteria) {

        // Info
        Log2.v("ACME-TASK-MANAGER", "Inexact alarm requested (" + scheduleCriteria + ")");

        execute();


        // The start timestamp is wall-clock time, while ELAPSED_REALTIME_WAKEUP counts from boot.
        // The timestamp must therefore be converted before the alarm is set.
        PendingIntent pendingIntent = createPendingIntent();

        // convert the start timestamp into the alarm trigger time
        long alarmTime = scheduler.computeAlarmDelay(scheduleCriteria.getStartTimestamp());

        // use alarm util to trigger the pending intent at the given time
        scheduler.setAlarm(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, pendingIntent, context);

        // Log
        Log2.d("ACME-TASK-MANAGER", "Expected alarm in " + (scheduleCriteria.getStartTimestamp() - System.currentTimeMillis()) + " ms");
        // Logs the delay on both clocks, so a conversion mismatch shows as two different values.
        Log2.d("ACME-TASK-MANAGER", "Expected alarm in " + (alarmTime - scheduler.elapsedRealtime()) + " ms");

        // Ok
        return true;

    }

    @Override
    public boolean matches(ScheduleCriteria scheduleCriteria) {
        // Always accepted
        return true;
    }

}
