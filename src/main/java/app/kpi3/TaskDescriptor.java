/*
 * Holds the settings of one scheduled task: its parameters, priority, count, GPS configuration and
 * schedule criteria.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.HashMap;

public class TaskDescriptor implements ScheduledTask2 {
    private final HashMap params;
    private final boolean enabled;
    private final GpsConfiguration settings;
    private final ScheduleCriteria criteria;
    private final int priority;
    private int count;

    /**
     * Defaults: disabled, priority 1, an empty parameter map, count -1, fresh configuration and
     * criteria objects.
     */
    public TaskDescriptor() {
        this(false, 1, new HashMap(), -1, new GpsConfiguration(), new ScheduleCriteria());
    }

    /**
     * The metadata argument is stored as settings and read back through getSettings.
     */
    public TaskDescriptor(boolean enabled, int priority, HashMap params, int count, GpsConfiguration metadata, ScheduleCriteria scheduleCriteria) {
        this.params = params;
        this.count = count;
        this.enabled = enabled;
        this.settings = metadata;
        this.criteria = scheduleCriteria;
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Returns false whatever enabled holds, so isActive and isEnabled can disagree.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return this.criteria;
    }

    public HashMap getParams() {
        return this.params;
    }

    public GpsConfiguration getSettings() {
        return this.settings;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

}
