/*
 * Holds one scheduled task: schedule criteria plus flags, counters and a list of measure steps,
 * all fixed at construction and read back through getters. The no-argument form gives a default
 * with every number 0 and every flag false.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.ArrayList;

public class ScheduledAlarm implements ScheduledTask2 {
    private final ScheduleCriteria criteria;
    private final boolean requested;
    private final int type;
    private final int timeout;
    private final int limit;
    private final int count;
    private final int delay;
    private final boolean exact;
    private final boolean paused;
    private final boolean silent;
    private final ArrayList measures;
    private final int index;
    private final int priority;

    /**
     * Parameter order differs from field order: index comes before delay and silent before paused,
     * so callers must pass their values in this order.
     */
    public ScheduledAlarm(ScheduleCriteria criteria, boolean requested, int type, int timeout, int limit, int count, int index, int delay, boolean exact, boolean silent, boolean paused, ArrayList steps, int priority) {
        this.criteria = criteria;
        this.requested = requested;
        this.type = type;
        this.timeout = timeout;
        this.limit = limit;
        this.count = count;
        this.delay = delay;
        this.exact = exact;
        this.paused = paused;
        this.silent = silent;
        this.measures = steps;
        this.index = index;
        this.priority = priority;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return this.criteria;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Returns false whatever the constructor received, including the requested flag.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getLimit() {
        return this.limit;
    }

    /**
     * Returns the list object the constructor received, so any change made through it is seen by
     * every holder of this alarm.
     */
    public ArrayList getMeasures() {
        return this.measures;
    }

    public int getDelay() {
        return this.delay;
    }

    public int getIndex() {
        return this.index;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isRequested() {
        return this.requested;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isSilent() {
        return this.silent;
    }

    public boolean isExact() {
        return this.exact;
    }

    /**
     * Criteria and measures are fresh empty objects, so getCriteria and getMeasures do not return
     * null for a default alarm.
     */
    public ScheduledAlarm() {
        this.criteria = new ScheduleCriteria();
        this.requested = false;
        this.type = 0;
        this.timeout = 0;
        this.limit = 0;
        this.count = 0;
        this.delay = 0;
        this.exact = false;
        this.paused = false;
        this.silent = false;
        this.measures = new ArrayList();
        this.index = 0;
        this.priority = 0;
    }
}
