/*
 * Holds the settings of one configuration update task in final fields that a constructor sets once
 * and getters only read. The full constructor copies each argument as given. The no-argument
 * constructor fills placeholder values instead: -1 for every numeric setting, false for every
 * flag, an empty name, a null URL, an empty transition list, the MASTER role and roaming OFF.
 * getTaskName returns a fixed label rather than the stored name.
 */
package app.kpi3;

import app.provider2.NodeRole;
import com.v3d.android.library.core.configuration.RoamingMode;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes the configuration update task
 */
public class ConfigurationUpdateTask implements KpiMarker {

    private final boolean enabled;

    private final int priority;

    private final String name;

    private final URL url;

    private final RoamingMode roamingMode;

    /**
     * Raw list kept as the very reference passed in and returned as-is by getTransitions, so a
     * caller's later changes to that list show up in this task even though the field is final.
     */
    private final List transitions;

    private final long delayMillis;

    private final int timeoutSeconds;

    private final int maxRetries;

    private final boolean forceUpdate;

    private final boolean wifiOnly;

    private final boolean notifyOnly;

    private final int level;

    private final NodeRole networkMode;

    private final int retryCount;

    /**
     * Assigns every argument without checking it, so nulls and negative numbers pass straight
     * through; note that roamingMode is the last parameter and retryCount the one before it.
     */
    public ConfigurationUpdateTask(boolean enable, int priority, String taskName, URL url, List transitions, long delay,
            int timeout, int maxRetries, boolean forceUpdate, boolean wifiOnly, boolean notifyOnly, int level,
            NodeRole mode, int retryCount, RoamingMode roamingMode) {
        this.enabled = enable;
        this.priority = priority;
        this.name = taskName;
        this.url = url;
        this.transitions = transitions;
        this.delayMillis = delay;
        this.timeoutSeconds = timeout;
        this.maxRetries = maxRetries;
        this.forceUpdate = forceUpdate;
        this.wifiOnly = wifiOnly;
        this.notifyOnly = notifyOnly;
        this.level = level;
        this.networkMode = mode;
        this.retryCount = retryCount;
        this.roamingMode = roamingMode;
    }

    public ConfigurationUpdateTask() {
        this.enabled = false;
        this.priority = -1;
        this.name = "";
        this.url = null;
        this.transitions = new ArrayList();
        this.delayMillis = -1;
        this.timeoutSeconds = -1;
        this.maxRetries = -1;
        this.forceUpdate = false;
        this.wifiOnly = false;
        this.notifyOnly = false;
        this.level = -1;
        this.networkMode = NodeRole.MASTER;
        this.retryCount = -1;
        this.roamingMode = RoamingMode.OFF;
    }

    /**
     * Node role (MASTER by default)
     *
     * @return node role
     */
    public NodeRole getNetworkMode() {
        // Null only when the full constructor was given null, since the no-argument constructor
        // sets MASTER.
        return networkMode;
    }

    /**
     * @return retry count
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Get task Name
     *
     * @return Task Name
     */
    public String getName() {
        return name;
    }

    /**
     * @return level
     */
    public int getLevel() {
        return level;
    }

    /**
     * @return Task priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @return max retries
     */
    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * @return URL
     */
    public URL getUrl() {
        return url;
    }

    /**
     * @return roaming mode
     */
    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    /**
     * @return timeout
     */
    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    /**
     * @return the task name
     */
    public String getTaskName() {
        // Returns this constant whatever name a constructor stored; getName gives the stored name,
        // which is empty after the no-argument constructor.
        return "CONFIGURATION_UPDATE_TASK";
    }

    /**
     * @return transitions
     */
    public List getTransitions() {
        return transitions;
    }

    /**
     * @return delay
     */
    public long getDelayMillis() {
        return delayMillis;
    }

    /**
     * @return notify only flag
     */
    public boolean isNotifyOnly() {
        return notifyOnly;
    }

    /**
     * @return enabled flag
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return Wi-Fi only flag
     */
    public boolean isWifiOnly() {
        return wifiOnly;
    }

    /**
     * @return force update flag
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
