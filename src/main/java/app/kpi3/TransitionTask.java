/*
 * A configuration update task that passes every setting unchanged to the parent constructor and
 * reports TRANSITION_TASK as its name.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import app.provider2.NodeRole;

import java.net.URL;
import java.util.List;

/**
 * Task definition for transitions.
 * 
 */
public class TransitionTask extends ConfigurationUpdateTask
{

    public TransitionTask(boolean isEnabled, int limit, String interface2, URL host, List task, long timeout, int retries, int interval, boolean staged, boolean matchLicence, boolean isObserver, int proxyPort, NodeRole role,
                          int feedFrequency, RoamingMode roamingMode)
    {
        // Arguments go through in the same order. Adjacent same-typed ones, such as retries and
        // interval or the three booleans after them, would still compile if swapped, so keep them
        // aligned with the parent.
        super(isEnabled, limit, interface2, host, task, timeout, retries, interval, staged, matchLicence, isObserver, proxyPort, role, feedFrequency, roamingMode);
    }

    @Override
    public String getTaskName()
    {
        return "TRANSITION_TASK";
    }

    /**
     * Default constructor
     */
    public TransitionTask() {}

}
