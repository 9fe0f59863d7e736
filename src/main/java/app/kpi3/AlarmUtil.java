package app.kpi3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

/**
 * The SDK's alarms: exact when the platform lets the app schedule exact alarms, inexact otherwise.
 * Trigger times are on the elapsed-realtime clock; computeAlarmDelay converts a wall-clock start.
 */
public final class AlarmUtil {

    private static final AlarmUtil INSTANCE = new AlarmUtil();

    private AlarmUtil() {
    }

    public static AlarmUtil getInstance() {
        return INSTANCE;
    }

    public static boolean canUseExactAlarm(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * The elapsed-realtime time of a wall-clock start; a start in the past gives now.
     */
    public long computeAlarmDelay(Long startTimestamp) {
        long delay = startTimestamp == null ? 0 : Math.max(0, startTimestamp - System.currentTimeMillis());
        return elapsedRealtime() + delay;
    }

    public void setAlarm(int type, long triggerAt, PendingIntent pendingIntent, Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        if (canUseExactAlarm(context)) {
            alarmManager.setExact(type, triggerAt, pendingIntent);
        } else {
            alarmManager.set(type, triggerAt, pendingIntent);
        }
    }

    public void setAlarmWhileIdle(int type, long triggerAt, PendingIntent pendingIntent, Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        if (canUseExactAlarm(context)) {
            alarmManager.setExactAndAllowWhileIdle(type, triggerAt, pendingIntent);
        } else {
            alarmManager.setAndAllowWhileIdle(type, triggerAt, pendingIntent);
        }
    }

    public void cancelAlarm(PendingIntent pendingIntent, Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
