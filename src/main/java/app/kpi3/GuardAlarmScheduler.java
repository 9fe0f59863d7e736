/*
 * Schedules a weekly monitoring window as two one-shot alarms, one at the window start and one at
 * its end, and reports each to an AlarmListener with code 101 or 102. start first cancels earlier
 * alarms. It then computes both times from the config's day and start/stop times, pushes any time
 * already past by one week, schedules both and registers a not-exported receiver for each action.
 * Action strings embed the scheduled timestamp, so cancelAlarms must run while startTime and
 * stopTime still hold the values used at scheduling. isOnMonitoring tells whether the current time
 * lies strictly inside this week's window.
 */
package app.kpi3;

import app.intent.PendingIntentHelper;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import util.log.Log2;

import java.text.ParseException;
import java.util.Locale;

/**
 * Schedule the instructions to start/stop the engine.
 *
 */
public class GuardAlarmScheduler {

    // context used to launch Alarm
    private final Context context;
    /**
     * Reports code 101 to the listener when the start action is received. It is only registered by
     * start.
     */
    private final BroadcastReceiver startReceiver = new BroadcastReceiver() {
        /**
         * Fired when the alarm is triggered
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log2.debug("V3D-EQ-GUARD-ENGINE", "onReceive() : " + (intent != null ? intent.getAction() : null));
            listener.onAlarm(101);
        }
    };

    /**
     * Reports code 102 to the listener when the stop action is received. It is only registered by
     * start.
     */
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        /**
         * Fired when the alarm is triggered
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log2.debug("V3D-EQ-GUARD-ENGINE", "onReceive() : " + (intent != null ? intent.getAction() : null));
            listener.onAlarm(102);
        }
    };

    private AlarmListener listener;
    /**
     * True only between a completed start and the next cancelAlarms or stop. cancelAlarm
     * unregisters receivers only while it is true, since Android throws IllegalArgumentException
     * for receivers that are not registered.
     */
    private boolean started = false;
    private SchedulingConfig config;
    /**
     * Timestamps of the last scheduled alarms. They are appended to the action strings, so they
     * decide which PendingIntents cancelAlarms targets. Both are 0 before the first start.
     */
    private long startTime = 0;
    private long stopTime = 0;

    /**
     * Constructor
     *
     * @param context       the context
     * @param config        the scheduling config
     * @param alarmListener the callback to notify when alarm are triggered
     */
    GuardAlarmScheduler(Context context, SchedulingConfig config, AlarmListener alarmListener) {
        this.context = context;
        this.config = config;
        this.listener = alarmListener;
    }

    /**
     * Rebuilds a PendingIntent for the same action with request code 0 so that AlarmManager.cancel
     * targets the one set by scheduleAlarm. It then unregisters the receiver if start had
     * registered it.
     */
    private void cancelAlarm(String action, BroadcastReceiver receiver) {

        Log2.verbose("V3D-EQ-GUARD-ENGINE", "cancelAlarm() : " + action);

        // Get the AlarmManager service
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action);
        PendingIntent pi = PendingIntentHelper.recreatePendingIntent(context, 0, intent, 0);
        am.cancel(pi);

        // unregister the broadcast receiver for the alarm
        if (receiver != null && started) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Schedule the refresh Alarm wakeUp
     *
     */
    private void scheduleAlarm(String action, boolean rtc_wakeup, long triggerAtMillis) {

        long now = System.currentTimeMillis();
        // Times not strictly in the future are dropped with a warning, so a trigger time equal to
        // now is never scheduled.
        if (now < triggerAtMillis) {

            // Get the AlarmManager service
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(action);
            // The action string, which includes the timestamp, is what distinguishes this
            // PendingIntent. FLAG_UPDATE_CURRENT reuses an existing matching one instead of
            // creating a second.
            PendingIntent pendingIntent = PendingIntentHelper.recreatePendingIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (pendingIntent != null) {
                // Both callers pass true, so alarms from this class use RTC_WAKEUP and wake the
                // device.
                int type = rtc_wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;

                // Exact scheduling is used only when AlarmUtil allows it; otherwise the system may
                // deliver the alarm later than requested.
                if (AlarmUtil.canUseExactAlarm(context)) {
                    am.setExact(type, triggerAtMillis, pendingIntent);
                } else {
                    am.set(type, triggerAtMillis, pendingIntent);
                }

                Log2.debug("V3D-EQ-GUARD-ENGINE", "Alarm set");
            } else {
                Log2.warning("V3D-EQ-GUARD-ENGINE", "Don't launch alarm : alarmIntent is null");
            }
        } else {
            Log2.warning("V3D-EQ-GUARD-ENGINE", "Don't launch alarm : date is obsolete");
        }

    }

    private String getStartAction() {
        // Example: for package a.b and startTime 1000 this returns
        // a.b.internal.guard.rules.scheduling.START1000.
        return context.getPackageName() + ".internal.guard.rules.scheduling.START" + startTime;
    }

    private String getStopAction() {
        return context.getPackageName() + ".internal.guard.rules.scheduling.STOP" + stopTime;
    }

    /**
     * Builds the actions from the current startTime and stopTime, then clears started so a later
     * call does not unregister the receivers a second time.
     */
    public void cancelAlarms() {
        cancelAlarm(getStartAction(), startReceiver);
        cancelAlarm(getStopAction(), stopReceiver);
        started = false;
    }

    /**
     * Check if the Guard on Monitoring
     */
    boolean isOnMonitoring() {
        long startPeriodTimestamp;
        long stopPeriodTimestamp;
        // If either configured time cannot be parsed, the guard counts as monitoring and true is
        // returned.
        try {
            startPeriodTimestamp = TimeUtils.timeOfDayMillis(config.getDay(), config.getStartTime());
            stopPeriodTimestamp = TimeUtils.timeOfDayMillis(config.getDay(), config.getStopTime());
        } catch (ParseException e) {
            Log2.warning("V3D-EQ-GUARD-ENGINE", e.getLocalizedMessage());
            return true;
        }

        Log2.verbose("V3D-EQ-GUARD-ENGINE", "startPeriodTimestamp: " + DateUtils.formatDate(startPeriodTimestamp, Locale.getDefault()) +
                ", current: " + DateUtils.formatDate(System.currentTimeMillis(), Locale.getDefault()) +
                ", stopPeriodTimestamp: " + DateUtils.formatDate(stopPeriodTimestamp, Locale.getDefault()));
        // Both bounds are exclusive and taken for the configured day. A window whose stop time is
        // earlier than its start time never reports true.
        if (startPeriodTimestamp < System.currentTimeMillis() && System.currentTimeMillis() < stopPeriodTimestamp) {
            Log2.warning("V3D-EQ-GUARD-ENGINE", "On monitoring");
            return true;
        } else {
            Log2.warning("V3D-EQ-GUARD-ENGINE", "Not on monitoring");
        }
        return false;
    }

    public void start() throws ParseException {

        Log2.verbose("V3D-EQ-GUARD-ENGINE", "start Alarm");

        // cancel all previously scheduled alarm
        cancelAlarms();

        // date to start and stop the monitoring based on a time window
        long startPeriodTimestamp = TimeUtils.timeOfDayMillis(config.getDay(), config.getStartTime());
        // Both times can throw ParseException, which start passes to its caller after the earlier
        // alarms were already cancelled.
        long stopPeriodTimestamp = TimeUtils.timeOfDayMillis(config.getDay(), config.getStopTime());

        // already passed: move to the next week
        if (startPeriodTimestamp < System.currentTimeMillis()) {
            // 604800000 ms is seven days. For example, a start time two hours in the past becomes
            // two hours short of a week from now.
            startPeriodTimestamp += 604800000L;
        }
        // startTime must be set before getStartAction is called, so the scheduled action and the
        // registered filter use the same string.
        startTime = startPeriodTimestamp;
        Log2.debug("V3D-EQ-GUARD-ENGINE", "set Start Alarm on timestamp : " + DateUtils.formatDate(startPeriodTimestamp, Locale.getDefault()) + " (" + getStartAction() + ")");
        scheduleAlarm(getStartAction(), true, startPeriodTimestamp);

        // The stop time is shifted independently of the start time. When only the start time has
        // passed, the stop alarm therefore fires before the next start alarm.
        if (stopPeriodTimestamp < System.currentTimeMillis()) {
            stopPeriodTimestamp += 604800000L;
        }
        Log2.debug("V3D-EQ-GUARD-ENGINE", "set Stop Alarm on timestamp : " + DateUtils.formatDate(stopPeriodTimestamp, Locale.getDefault()));
        stopTime = stopPeriodTimestamp;
        scheduleAlarm(getStopAction(), true, stopPeriodTimestamp);

        // register the alarm
        ContextCompat.registerReceiver(context, startReceiver, new IntentFilter(getStartAction()),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, stopReceiver, new IntentFilter(getStopAction()),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // started is set only after both receivers are registered, which lets cancelAlarm
        // unregister them safely.
        started = true;
    }

    /**
     * Unregisters both receivers but does not cancel the AlarmManager alarms. An
     * IllegalArgumentException from a receiver that is not registered is logged and ignored.
     */
    public void stop() {
        // this means we are stopping
        Log2.debug("V3D-EQ-GUARD-ENGINE", "stop Alarms");

        try {
            context.unregisterReceiver(stopReceiver);
        } catch (IllegalArgumentException e) {
            Log2.warning("V3D-EQ-GUARD-ENGINE", e.getMessage());
        }
        try {
            context.unregisterReceiver(startReceiver);
        } catch (IllegalArgumentException e) {
            Log2.warning("V3D-EQ-GUARD-ENGINE", e.getMessage());
        }
        started = false;
    }

    /**
     * Receives 101 when the start alarm fires and 102 when the stop alarm fires.
     */
    interface AlarmListener {
        void onAlarm(int what);
    }
}
