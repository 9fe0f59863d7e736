/*
 * Immutable holder of one scheduled task's settings: enabled state, priority, label, portal URL,
 * scenario servers, timeout, retry limit, module, timing and doze flags, service id, node role,
 * roaming mode, limit and schedule criteria. The full constructor sets every value once and the
 * getters expose them, while the no-argument constructor builds a default instance.
 */
package app.kpi3;

import app.provider2.NodeRole;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ScheduleConfig2 implements ScheduledTask2 {
    private final boolean enabled;
    private final int priority;
    private final String label;
    private final URL url;
    /**
     * Raw list with no element type; the default constructor supplies an empty ArrayList.
     */
    private final List scenarioServers;
    private final long timeoutMs;
    private final int maxRetries;
    private final int module;
    private final boolean exactTime;
    private final boolean forced;
    private final boolean dozeAuthorized;
    private final int serviceId;
    private final NodeRole mode;
    private final RoamingMode roamingMode;
    private final int limit;
    private final ScheduleCriteria criteria;

    public ScheduleConfig2(boolean enabled, int priority, String label, URL url, List scenarioServers, long timeoutMs, int maxRetries, int module, boolean exactTime, boolean forced, boolean dozeAuthorized, int serviceId, NodeRole mode, RoamingMode roamingMode, int limit, ScheduleCriteria criteria) {
        this.enabled = enabled;
        this.priority = priority;
        this.label = label;
        this.url = url;
        // The list is stored as passed, so later changes the caller makes to it show through
        // getScenarioServers.
        this.scenarioServers = scenarioServers;
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.module = module;
        this.exactTime = exactTime;
        this.forced = forced;
        this.dozeAuthorized = dozeAuthorized;
        this.serviceId = serviceId;
        this.mode = mode;
        this.roamingMode = roamingMode;
        this.limit = limit;
        this.criteria = criteria;
    }

    public NodeRole getMode() {
        return mode;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Returns false whatever the enabled flag or criteria hold; isEnabled is the getter for the
     * stored flag.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    public String getLabel() {
        return label;
    }

    public int getServiceId() {
        return serviceId;
    }



    public int getPriority() {
        return priority;
    }

    public int getModule() {
        return module;
    }

    public URL getPortalUrl() {
        return url;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List getScenarioServers() {
        return scenarioServers;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public boolean isDozeAuthorized() {
        return dozeAuthorized;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isExactTime() {
        return exactTime;
    }

    /**
     * Defaults are disabled, -1 for every numeric setting, an empty label, a null URL, an empty
     * server list, all flags false, the MASTER role, roaming OFF and a fresh ScheduleCriteria.
     */
    public ScheduleConfig2() {
        this(false, -1, "", null, new ArrayList(), -1, -1, -1, false, false, false, -1, NodeRole.MASTER, RoamingMode.OFF, -1, new ScheduleCriteria());
    }
}
