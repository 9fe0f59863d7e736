/*
 * Contract for a process-wide tracker of foreground state, lifecycle callback registration and
 * lookup of currently resumed activities.
 */
package app.lifecycle;

import android.app.Activity;

import config.AgentConfig;

import java.util.List;

public interface ForegroundTracker {
    void removeForegroundListener(ForegroundListener listener);

    boolean isInForeground();

    void addActivityCallbacks(ActivityCallbacks callbacks);

    void addForegroundListener(ForegroundListener listener);

    void removeActivityCallbacks(ActivityCallbacks callbacks);

    /**
     * Returns the resumed activities that the given filter accepts.
     */
    List<Activity> findActivities(AgentConfig filter);
}
