/*
 * Scheduler strategy for criteria that need an exact time and allow doze. It arms an
 * elapsed-realtime wakeup alarm that fires even while the device is idle, using a pending intent
 * built from the action string and code given to the base class.
 */
package app.kpi3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import util.log.Log2;

/**
 * Schedule to use exact time execution with doze mode activated
 */
public class ExactAlarmDozeScheduler extends BaseScheduler {

    ExactAlarmDozeScheduler(Context context, PermissionChecker2 permissionChecker, AlarmUtil alarmUtil) {
        super(context, permissionChecker, alarmUtil, "com.v3d.equalone.TaskScheduler.EXACT_ALARM_DOZE", 4020);
    }

    public static boolean isSupported(Context context) {
        return AlarmUtil.canUseExactAlarm(context);
    }

    @Override
    public boolean canRunWith(ScheduleCriteria condition) {
        Log2.debug("V3D-TASK-MANAGER", "Exact Alarm with idle requested ("+condition+")");

        execute();
        PendingIntent pendingIntent = createPendingIntent();
        // Converts the wall-clock start timestamp into an elapsed-realtime trigger time, the clock
        // ELAPSED_REALTIME_WAKEUP uses.
        long predictedLiveTime = scheduler.computeAlarmDelay(condition.getStartTimestamp());
        scheduler.setAlarmWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, predictedLiveTime, pendingIntent, context);
        // Logs the delay from both clocks so any mismatch between them shows in the log.
        Log2.debug("V3D-TASK-MANAGER", "Expected alarm with idle in " + (condition.getStartTimestamp() - System.currentTimeMillis()) + " ms");
        Log2.debug("V3D-TASK-MANAGER", "Expected alarm with idle in " + (predictedLiveTime - scheduler.elapsedRealtime()) + " ms");

        // Returns true once the alarm is armed, whatever the criteria hold.
        return true;
    }

    @Override
    public boolean matches(ScheduleCriteria condition) {
        // Selected only when the criteria need both an exact time and doze authorisation.
        return condition.isExactTimeRequired() && condition.isDozeAuthorized();
    }

}
