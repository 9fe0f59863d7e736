/*
 * Immutable scheduling settings for a task, together with its ScheduleCriteria. Every value is set
 * through the full constructor and exposed through getters. The no-argument constructor gives zero
 * and false values, roaming off, no subscription and newly constructed criteria. isActive reports
 * false whatever the other values are.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

/**
 * The configuration of a scheduled task.
 *
 *
 */
public class ScheduleConfig4 implements ScheduledTask2 {

    private final ScheduleCriteria criteria;
    private final int latency;

    /**
     * Defaults: both flags false, every int 0, RoamingMode.OFF, a null subscription id and a newly
     * constructed ScheduleCriteria.
     */
    public ScheduleConfig4() {
        this(false, 0, 0, 0, 0, false, 0, 0, RoamingMode.OFF, null, new ScheduleCriteria());
    }

    public int getLatency() {
        return latency;
    }

    /**
     * Returns the task scheduling criteria.
     */
    @Override
    public ScheduleCriteria getCriteria() {
        // The stored reference itself is returned, so changes made through it are visible to every
        // holder of this configuration.
        return this.criteria;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Always {@code false} for this configuration.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * This can be null, as it is with the default constructor, and unboxing it to an int would
     * then throw.
     */
    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * Returns the configured provider.
     */
    public int getProvider() {
        return this.provider;
    }

    /**
     * Returns the configured trigger count.
     */
    public int getTriggerCount() {
        return this.triggerCount;
    }

    /**
     * Returns the configured roaming mode.
     */
    public RoamingMode getRoamingMode() {
        return this.roamingMode;
    }

    /**
     * Returns the configured priority level.
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * Returns the configured retry count.
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean isUserActivity() {
        return this.userActivity;
    }

    public boolean isWifiMode() {
        return this.wifiMode;
    }

    private final int timeout;
    private final int provider;
    private final Integer subscriptionId;
    private final int triggerCount;
    private final RoamingMode roamingMode;
    private final int priority;
    private final int retryCount;
    private final boolean userActivity;
    private final boolean wifiMode;

    /**
     * Parameter order differs from field order, and several ints sit next to each other (provider,
     * timeout, latency, triggerCount). Swapped arguments therefore still compile. Criteria and
     * roaming mode are stored without null checks.
     */
    public ScheduleConfig4(boolean userActivity, int provider, int timeout, int latency, int triggerCount, boolean wifiMode, int priority, int retryCount, RoamingMode roamingMode, Integer subscriptionId, ScheduleCriteria criteria) {
        this.userActivity = userActivity;
        this.provider = provider;
        this.timeout = timeout;
        this.latency = latency;
        this.triggerCount = triggerCount;
        this.wifiMode = wifiMode;
        this.priority = priority;
        this.retryCount = retryCount;
        this.roamingMode = roamingMode;
        this.subscriptionId = subscriptionId;
        this.criteria = criteria;
    }

}
