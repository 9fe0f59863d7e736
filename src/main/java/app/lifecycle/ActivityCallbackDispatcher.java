/*
 * Fans out each Android activity lifecycle event to a list of registered ActivityCallbacks.
 * Registration and removal lock the list, while dispatch works on a copy taken under that lock.
 * Callbacks therefore run outside the lock and may add or remove callbacks during a dispatch
 * without disturbing the loop in progress; such changes apply from the next event. Callbacks are
 * invoked in registration order.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityCallbackDispatcher implements ActivityCallbacks {
    /**
     * Duplicates are allowed, so a callback added twice is called twice per event; remove drops
     * only one occurrence. This list is also the lock object for every access.
     */
    private final List<ActivityCallbacks> callbacks = new ArrayList();

    public ActivityCallbackDispatcher() {
    }

    public void addCallback(ActivityCallbacks callback) {
        synchronized(this.callbacks) {
            this.callbacks.add(callback);
        }
    }

    public void removeCallback(ActivityCallbacks callback) {
        synchronized(this.callbacks) {
            this.callbacks.remove(callback);
        }
    }

    /**
     * A fresh copy means dispatch never iterates the live list, avoiding
     * ConcurrentModificationException when a callback changes registrations; an empty list yields
     * an empty copy and the event is silently dropped.
     */
    private List<ActivityCallbacks> snapshot() {
        synchronized(this.callbacks) {
            return new ArrayList(this.callbacks);
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityCallbacks cb;
        // The update clause runs after the body has assigned cb, so each snapshot entry is called
        // exactly once, in order; the same pattern is used by every method below.
        for(Iterator iterator = this.snapshot().iterator(); iterator.hasNext(); cb.onActivityCreated(activity, savedInstanceState)) {
            cb = (ActivityCallbacks)iterator.next();
        }

    }

    public void onActivityDestroyed(Activity activity) {
        ActivityCallbacks cb;
        for(Iterator iterator = this.snapshot().iterator(); iterator.hasNext(); cb.onActivityDestroyed(activity)) {
            cb = (ActivityCallbacks)iterator.next();
        }

    }

    public void onActivityPaused(Activity activity) {
        ActivityCallbacks cb;
        for(Iterator iterator = this.snapshot().iterator(); iterator.hasNext(); cb.onActivityPaused(activity)) {
            cb = (ActivityCallbacks)iterator.next();
        }

    }

    public void onActivityResumed(Activity activity) {
        ActivityCallbacks cb;
        for(Iterator iterator = this.snapshot().iterator(); iterator.hasNext(); cb.onActivityResumed(activity)) {
            cb = (ActivityCallbacks)iterator.next();
        }

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityCallbacks cb;
        for(Iterator iterator = this.snapshot().iterator(); iterator.hasNext(); cb.onActivitySaveInstanceState(activity, outState)) {
            cb = (ActivityCallbacks)iterator.next();
        }

    }

    public void onActivityStarted(Activity activity) {
        ActivityCallbacks cb;
        for(Iterator iterator = this.snapshot().iterator(); iterator.hasNext(); cb.onActivityStarted(activity)) {
            cb = (ActivityCallbacks)iterator.next();
        }

    }

    public void onActivityStopped(Activity activity) {
        ActivityCallbacks cb;
        for(Iterator iterator = this.snapshot().iterator(); iterator.hasNext(); cb.onActivityStopped(activity)) {
            cb = (ActivityCallbacks)iterator.next();
        }

    }
}
