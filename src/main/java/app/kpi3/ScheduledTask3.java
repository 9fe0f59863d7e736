/*
 * Holds a scheduled task's settings: enabled flag, priority, a parameter map, a GPS window, a
 * report mode, schedule criteria and two retry values. The no-argument constructor gives a
 * disabled task with priority 1, an empty map, -1 for both retry values, RAW mode, and a default
 * window and criteria.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.report.ReportMode;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.HashMap;

public class ScheduledTask3 implements ScheduledTask2 {

    private final boolean enabled;
    /**
     * getParameters returns this map itself, so a caller's changes show in this task.
     */
    private final HashMap parameters;
    private final GpsConfiguration window;
    private final int priority;
    private final ReportMode mode;
    private final ScheduleCriteria criteria;

    private final int maxRetries;
    private int retryCount;

    public ScheduledTask3() {
        this(false, 1, new HashMap(), -1, new GpsConfiguration(), -1, ReportMode.RAW, new ScheduleCriteria());
    }

    public ScheduledTask3(final boolean enabled, final int priority, final HashMap parameters, final int period, final GpsConfiguration window, final int retryCount, final ReportMode mode, final ScheduleCriteria criteria)
    {
        this.parameters = parameters;
        this.priority = priority;
        this.retryCount = period;
        this.enabled = enabled;
        this.window = window;
        this.maxRetries = retryCount;
        this.mode = mode;
        this.criteria = criteria;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    public HashMap getParameters() {
        return parameters;
    }

    public GpsConfiguration getWindow() {
        return window;
    }

    public ReportMode getMode() {
        return mode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
