/*
 * Holds a fixed set of spooler settings, read through getters. The no-argument constructor gives a
 * disabled default: every int setting is -1, secure is false, roaming is OFF and the ticket id is
 * null. The full constructor stores each argument as given. The task name is a constant rather
 * than a stored setting.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

public class SpoolerConfig implements KpiMarker {
    private final boolean enabled;
    private final int connectTimeout;
    private final int readTimeout;
    private final int retryCount;
    private final int maxSize;
    private final boolean secure;
    private final int priority;
    private final int interval;
    private final RoamingMode roamingMode;
    /**
     * Boxed so it can hold null, which the default constructor uses and getTicketId returns
     * unchanged.
     */
    private final Integer ticketId;

    public SpoolerConfig() {
        enabled = false;
        connectTimeout = -1;
        readTimeout = -1;
        retryCount = -1;
        maxSize = -1;
        secure = false;
        priority = -1;
        interval = -1;
        roamingMode = RoamingMode.OFF;
        ticketId = null;
    }

    /**
     * Values are stored without range or null checks, so -1 or a null roaming mode pass straight
     * through to the getters.
     */
    public SpoolerConfig(boolean enabled,
                         int connectTimeout,
                         int readTimeout,
                         int retryCount,
                         int maxSize,
                         boolean secure,
                         int priority,
                         int interval,
                         RoamingMode roamingMode,
                         Integer ticketId) {
        this.enabled = enabled;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.retryCount = retryCount;
        this.maxSize = maxSize;
        this.secure = secure;
        this.priority = priority;
        this.interval = interval;
        this.roamingMode = roamingMode;
        this.ticketId = ticketId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    /**
     * The same constant for every instance, whatever settings it holds.
     */
    public String getTaskName() {
        return "SPOOLER_TASK";
    }

    public int getPriority() {
        return priority;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSecure() {
        return secure;
    }
}
