/*
 * Base trigger that cancels its alarm by rebuilding the broadcast PendingIntent from the stored
 * action and id and handing that intent to the alarm helper.
 */
package app.kpi3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.v3d.equalcore.internal.task.trigger.utils.SchedulerAlarmReceiver;

import app.intent.PendingIntentHelper;
import util.log.Log2;

abstract class BaseScheduler extends Trigger {
    final AlarmUtil scheduler;
    private final String action;
    private final int id;

    BaseScheduler(Context context, PermissionChecker2 permissionListener, AlarmUtil schedulerHelper, String action, int id) {
        super(context, permissionListener);
        this.scheduler = schedulerHelper;
        this.action = action;
        this.id = id;
    }

    @Override
    public void execute() {
        Log2.verbose("V3D-TASK-MANAGER", "cleanUp");
        PendingIntent pendingIntent = createPendingIntent();
        scheduler.cancelAlarm(pendingIntent, context);
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * The id serves as the request code, and the action and receiver class fix the intent, so
     * cancelling reaches only an alarm scheduled with these same three values.
     */
    protected PendingIntent createPendingIntent() {
        Intent intent = new Intent(context, SchedulerAlarmReceiver.class);
        intent.setAction(action);
        return PendingIntentHelper.getBroadcast(context, id, intent, 0);
    }
}
