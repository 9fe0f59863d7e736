/*
 * Records activity lifecycle callbacks in a list, clearing it when more than 3 getNow units pass
 * between events, and sends a local foreground or background broadcast when the newest events
 * match started-then-resumed or paused, optionally saved, then stopped; state is static and so
 * shared by every instance.
 */
package com.zentatix.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
class TCLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Context applicationContext;
    private static String kTCOnActivityCreated = "onActivityCreated";
    private static String kTCOnActivityDestroyed = "onActivityDestroyed";
    private static String kTCOnActivityPaused = "onActivityPaused";
    private static String kTCOnActivityResumed = "onActivityResumed";
    private static String kTCOnActivitySaveInstanceState = "onActivitySaveInstanceState";
    private static String kTCOnActivityStarted = "onActivityStarted";
    private static String kTCOnActivityStopped = "onActivityStopped";
    List<String> events;
    long lastEvent;
    static ETCApplicationState state = ETCApplicationState.BACKGROUND;

    //Init the list and last event
    public TCLifeCycleCallbacks(Context context) {
        this.applicationContext = context;
        events = new ArrayList<>();
        lastEvent = TCPredefinedVariables.getInstance().getNow();
    }

    //Set the new event in the list, clears the list if the event is too old
    private void addNewEvent(String event) {
        long now = TCPredefinedVariables.getInstance().getNow();
        if (now - lastEvent > 3) {
            events.clear();
        }
        events.add(event);
        lastEvent = now;

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addNewEvent(kTCOnActivityCreated);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        TCLifeCycleCallbacks.this.addNewEvent(kTCOnActivityStarted);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TCLifeCycleCallbacks.this.addNewEvent(kTCOnActivityResumed);

        if (state != ETCApplicationState.FOREGROUND && this.checkIsForeground()) {
            Intent notif = new Intent("TCNotification: On Foreground");
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(notif);
            state = ETCApplicationState.FOREGROUND;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TCLifeCycleCallbacks.this.addNewEvent(kTCOnActivityPaused);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        TCLifeCycleCallbacks.this.addNewEvent(kTCOnActivityStopped);

        if (this.checkIsBackground()) {
            Intent notif = new Intent("TCNotification: On Background");
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(notif);
            state = ETCApplicationState.BACKGROUND;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        TCLifeCycleCallbacks.this.addNewEvent(kTCOnActivitySaveInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        addNewEvent(kTCOnActivityDestroyed);
    }

    /** Check if we came from foreground ex: from another activity or app **/
    private Boolean checkIsForeground() {
        int count = events.size();
        //We need at least two events
        if (count > 1)
        {
            //The last events needs to be kTCOnActivityStarted then kTCOnActivityResumed
            if (!events.get(count - 2).equals(kTCOnActivityStarted) ||
                    !events.get(count - 1).equals(kTCOnActivityResumed)) {
                return false;
            }

            if (count > 3 &&
                events.get(count - 4).equals(kTCOnActivityPaused)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /** Check if we came from to background, ex: from another activity or app **/
    private Boolean checkIsBackground() {
        int count = events.size();
        if (count > 1)
        {
            // Background needs Paused then Stopped as the last events, with SaveInstanceState
            // optionally between them.
            boolean pausedThenStopped = events.get(count - 2).equals(kTCOnActivityPaused);
            boolean pausedSavedThenStopped = count > 2 &&
                    events.get(count - 3).equals(kTCOnActivityPaused) &&
                    events.get(count - 2).equals(kTCOnActivitySaveInstanceState);
            if (!(pausedThenStopped || pausedSavedThenStopped) ||
                    !events.get(count - 1).equals(kTCOnActivityStopped)) {
                return false;
            }
            //We now clear the event stack
            events.clear();
            return true;
        }
        return false;
    }
}
