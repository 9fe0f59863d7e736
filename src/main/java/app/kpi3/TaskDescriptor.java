package app.kpi3;

import metadata.Metadata;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.HashMap;

/**
 * Defaults: disabled, priority 1, empty params, count -1, fresh metadata and criteria.
 */
public class TaskDescriptor implements ScheduledTask2 {
    private final HashMap params;
    private final boolean enabled;
    private final Metadata settings;
    private final ScheduleCriteria criteria;
    private final int priority;
    /**
     * Not final, yet nothing in this class changes it after construction.
     */
    private int count;

    public TaskDescriptor() {
        this(false, 1, new HashMap(), -1, new Metadata(), new ScheduleCriteria());
    }

    public TaskDescriptor(boolean enabled, int priority, HashMap params, int count, Metadata metadata, ScheduleCriteria scheduleCriteria) {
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
     * False for every instance, whatever enabled holds.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return this.criteria;
    }

    /**
     * The stored map itself is returned, not a copy.
     */
    public HashMap getParams() {
        return this.params;
    }

    public Metadata getSettings() {
        return this.settings;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

}
