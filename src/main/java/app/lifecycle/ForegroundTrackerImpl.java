/*
 * Tracks whether the app is in the foreground by counting started activities from Android
 * lifecycle callbacks. Its dispatcher subclass updates the count and the resumed-activity list
 * before forwarding each event to registered callbacks. When the count drops to zero, a background
 * check is posted on the main thread after 200 ms; any activity start first cancels that check, so
 * a quick stop-then-start never reports background. Foreground and background changes go to the
 * listener dispatcher. getInstance creates and registers one shared tracker.
 */
package app.lifecycle;

import config.AgentConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForegroundTrackerImpl implements ForegroundTracker {
    private static ForegroundTrackerImpl instance;
    private boolean foreground;
    /**
     * Time handed to onBackground: the last time the count reached zero, plus 200 ms.
     */
    private long lastStopTime;
    /**
     * Number of activities started but not yet stopped; the foreground flip happens on 0 to 1 and
     * the delayed background check on reaching 0.
     */
    private int startedCount = 0;
    /**
     * Kept in resume order and read by findActivities; an activity is added on resume and removed
     * on pause.
     */
    private final List<Activity> resumedActivities = new ArrayList();
    private final ForegroundListenerDispatcher listeners = new ForegroundListenerDispatcher();
    private final ActivityCallbackDispatcher callbacks = new ActivityCallbackDispatcher() {
        public void onActivityPaused(Activity activity) {
            ForegroundTrackerImpl.this.resumedActivities.remove(activity);
            super.onActivityPaused(activity);
        }

        public void onActivityResumed(Activity activity) {
            ForegroundTrackerImpl.this.resumedActivities.add(activity);
            super.onActivityResumed(activity);
        }

        public void onActivityStarted(Activity activity) {
            // Cancelling first means a start within 200 ms of the last stop keeps the app in
            // foreground; for example a stop at t=1000 followed by a start at t=1100 never reports
            // background.
            ForegroundTrackerImpl.this.handler.removeCallbacks(ForegroundTrackerImpl.this.backgroundCheck);
            ++ForegroundTrackerImpl.this.startedCount;
            // onForeground fires only on the transition, not for every started activity.
            if(!ForegroundTrackerImpl.this.foreground) {
                ForegroundTrackerImpl.this.foreground = true;
                ForegroundTrackerImpl.this.listeners.onForeground(System.currentTimeMillis());
            }

            super.onActivityStarted(activity);
        }

        public void onActivityStopped(Activity activity) {
            // Keeps the count from going negative if a stop arrives without a matching start.
            if(ForegroundTrackerImpl.this.startedCount > 0) {
                --ForegroundTrackerImpl.this.startedCount;
            }

            // Report background only if no activity starts again within 200 ms
            if(ForegroundTrackerImpl.this.startedCount == 0 && ForegroundTrackerImpl.this.foreground) {
                // Example: a last stop at t=1000 with no start by t=1200 makes the check run and
                // listeners receive 1200.
                ForegroundTrackerImpl.this.lastStopTime = System.currentTimeMillis() + 200L;
                ForegroundTrackerImpl.this.handler.postDelayed(ForegroundTrackerImpl.this.backgroundCheck, 200L);
            }

            super.onActivityStopped(activity);
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * These fields are declared after callbacks, but callbacks only runs them once registered with
     * the Application, which happens after construction.
     */
    private final Runnable backgroundCheck = new Runnable() {
        public void run() {
            ForegroundTrackerImpl.this.foreground = false;
            ForegroundTrackerImpl.this.listeners.onBackground(ForegroundTrackerImpl.this.lastStopTime);
        }
    };

    public ForegroundTrackerImpl() {
    }

    /**
     * The first call registers the tracker with the Application behind the given context; later
     * calls return the same instance and ignore their argument.
     */
    public static ForegroundTrackerImpl getInstance(Context applicationContext) {
        if(instance == null) {
            synchronized(ForegroundTrackerImpl.class) {
                if(instance == null) {
                    instance = new ForegroundTrackerImpl();
                    instance.registerCallbacks(applicationContext);
                }
            }
        }

        return instance;
    }

    public void removeForegroundListener(ForegroundListener listener) {
        this.listeners.removeListener(listener);
    }

    public boolean isInForeground() {
        return this.foreground;
    }

    public void addActivityCallbacks(ActivityCallbacks callback) {
        this.callbacks.addCallback(callback);
    }

    public void addForegroundListener(ForegroundListener listener) {
        this.listeners.addListener(listener);
    }

    public void removeActivityCallbacks(ActivityCallbacks callback) {
        this.callbacks.removeCallback(callback);
    }

    /**
     * Builds a new list each call, so callers may change it without affecting tracking; an empty
     * list means no matching resumed activity.
     */
    public List<Activity> findActivities(AgentConfig filter) {
        List out = new ArrayList();
        Iterator iterator = this.resumedActivities.iterator();

        while(iterator.hasNext()) {
            Activity activity = (Activity)iterator.next();
            if(filter.apply(activity)) {
                out.add(activity);
            }
        }

        return out;
    }

    /**
     * The context is converted to its Application before registration, so any context from the app
     * works here.
     */
    void registerCallbacks(Context appContext) {
        ((Application)appContext.getApplicationContext()).registerActivityLifecycleCallbacks(this.callbacks);
    }
}
