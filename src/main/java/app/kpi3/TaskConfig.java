/*
 * Holds a task configuration that is fixed at construction and exposed through getters as a
 * ScheduledTask2. It covers an enabled flag, a repeat count, a parameter map, GPS settings, an
 * interval, a count, a report mode and schedule criteria.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.report.ReportMode;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.HashMap;

public class TaskConfig implements ScheduledTask2 {

    private final boolean enabled;
    private final int repeatCount;
    private final HashMap parameters;
    private final GpsConfiguration settings;
    private final int interval;
    private final ReportMode mode;
    private int count;
    private final ScheduleCriteria criteria;

    public TaskConfig(boolean enabled, int repeatCount, HashMap parameters, int interval,
                      GpsConfiguration settings, int count, ReportMode mode, ScheduleCriteria criteria) {
        // The parameter map is kept by reference, so later changes the caller makes to it show
        // through getParameters.
        this.parameters = parameters;
        this.count = interval;
        this.enabled = enabled;
        this.settings = settings;
        this.interval = count;
        this.mode = mode;
        this.criteria = criteria;
        this.repeatCount = repeatCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public boolean isActive() {
        // Always reports not active, whatever the enabled flag holds.
        return false;
    }

    public HashMap getParameters() {
        return parameters;
    }

    public GpsConfiguration getSettings() {
        return settings;
    }

    public ReportMode getMode() {
        return mode;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The default configuration is disabled, with no repeats, empty parameters, -1 for both
     * interval and count, default GPS settings, the RAW report mode and new schedule criteria.
     */
    public TaskConfig() {
        this(false, 0, new HashMap(), -1, new GpsConfiguration(), -1, ReportMode.RAW, new ScheduleCriteria());
    }
}
