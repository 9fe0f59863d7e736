/*
 * Broadcast receiver that, for any intent it receives, builds a TaskScheduler with a
 * PermissionChecker2 for the given context and calls commitMissing on it.
 */
package com.v3d.equalcore.external.bootstrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.kpi3.PermissionChecker2;
import app.kpi3.TaskScheduler;

public class WatchDogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("WATCHDOG", "Wakeup application after reboot device.");
        PermissionChecker2 checker = new PermissionChecker2(context);
        TaskScheduler scheduler = new TaskScheduler(context, checker);
        scheduler.commitMissing();
    }
}
