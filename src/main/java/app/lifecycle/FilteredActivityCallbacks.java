/*
 * Wraps an ActivityCallbacks and forwards each lifecycle event only for activities the AgentConfig
 * accepts. The filter is asked again on every event rather than once per activity.
 */
package app.lifecycle;

import config.AgentConfig;

import android.app.Activity;
import android.os.Bundle;

public class FilteredActivityCallbacks implements ActivityCallbacks {
    private final ActivityCallbacks delegate;
    /**
     * Tested via apply(activity) before each forward; a false result drops that event entirely.
     */
    private final AgentConfig filter;

    public FilteredActivityCallbacks(ActivityCallbacks delegate, AgentConfig config) {
        this.delegate = delegate;
        this.filter = config;
    }

    /**
     * Because the filter is rechecked per event, a filter whose answer changes over an activity's
     * life can let the delegate see, for example, a create without the matching destroy.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (this.filter.apply(activity)) {
            this.delegate.onActivityCreated(activity, savedInstanceState);
        }

    }

    public void onActivityDestroyed(Activity activity) {
        if (this.filter.apply(activity)) {
            this.delegate.onActivityDestroyed(activity);
        }

    }

    public void onActivityPaused(Activity activity) {
        if (this.filter.apply(activity)) {
            this.delegate.onActivityPaused(activity);
        }

    }

    public void onActivityResumed(Activity activity) {
        if (this.filter.apply(activity)) {
            this.delegate.onActivityResumed(activity);
        }

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (this.filter.apply(activity)) {
            this.delegate.onActivitySaveInstanceState(activity, outState);
        }

    }

    public void onActivityStarted(Activity activity) {
        if (this.filter.apply(activity)) {
            this.delegate.onActivityStarted(activity);
        }

    }

    public void onActivityStopped(Activity activity) {
        if (this.filter.apply(activity)) {
            this.delegate.onActivityStopped(activity);
        }

    }
}
