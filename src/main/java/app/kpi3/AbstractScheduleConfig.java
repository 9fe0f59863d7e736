/*
 * Base for schedule configurations that fix an enabled flag and a priority at construction;
 * isReady returns the enabled flag unchanged.
 */
package app.kpi3;

public abstract class AbstractScheduleConfig implements Matchable2 {
    protected final boolean enabled;
    protected final int priority;

    public AbstractScheduleConfig(boolean enabled, int priority) {
        this.enabled = enabled;
        this.priority = priority;
    }
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }
}
