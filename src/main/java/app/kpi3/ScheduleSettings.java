/*
 * Holds an enabled flag, a priority and schedule criteria set at construction, exposed through
 * getters.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleSettings implements ScheduledTask2 {
    private final ScheduleCriteria criteria;
    private boolean enabled;
    private final int priority;

    public ScheduleSettings(boolean enabled, int priority, ScheduleCriteria criteria) {
        this.enabled = enabled;
        this.priority = priority;
        this.criteria = criteria;
    }

    public int getPriority() {
        return this.priority;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return this.criteria;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isActive() {
        // Independent of enabled: a settings object built with enabled true still reports false
        // here.
        return false;
    }
}
