/*
 * Schedule settings with final fields that can tell whether another Matchable2 holds identical
 * values, plus a helper that narrows a numeric code to a mode. matches compares every field,
 * reaching enabled through isReady, so two instances match only when all eleven values agree.
 */
package app.kpi3;

import java.util.ArrayList;

public class ScheduleConfig3 implements Matchable2 {
    private final boolean enabled;
    private final int interval;
    private final int delay;
    private final int limit;
    private final int maxRetries;
    private final int maxCount;
    private final boolean held;
    private final boolean paused;
    private final boolean silent;
    private final ArrayList entries;
    private final int version;

    /**
     * Defaults: disabled, interval 3600, delay, limit, retries and count 0, all flags false, an
     * empty list and version -1.
     */
    public ScheduleConfig3() {
        this(false, 3600, 0, 0, 0, 0, false, false, false, new ArrayList(0), -1);
    }

    public ScheduleConfig3(boolean enabled, int interval, int delay, int limit, int maxRetries, int maxCount, boolean held, boolean paused, boolean silent, ArrayList entries, int version) {
        this.enabled = enabled;
        this.interval = interval;
        this.delay = delay;
        this.limit = limit;
        this.maxRetries = maxRetries;
        this.maxCount = maxCount;
        this.held = held;
        this.paused = paused;
        this.silent = silent;
        this.entries = entries;
        this.version = version;
    }

    /**
     * Passes 1 and 2 through unchanged and maps every other code to 0; for example 5 and -1 both
     * give 0.
     */
    public static int modeFromCode(int code) {
        if (code != 1) {
            return code != 2 ? 0 : 2;
        } else {
            return 1;
        }
    }

    @Override
    public boolean matches(Matchable2 matcher) {
        // The ready check runs first; a null matcher throws NullPointerException here rather than
        // returning false, and any other Matchable2 type yields false.
        boolean readyAndSameType = matcher.isReady() == this.enabled && (matcher instanceof ScheduleConfig3);
        if (readyAndSameType) {
            ScheduleConfig3 scheduleConfig = (ScheduleConfig3) matcher;
            // Entries compare with List.equals, so order matters.
            return (scheduleConfig.getEntries().equals(this.entries)) && (scheduleConfig.getDelay() == this.delay) && (scheduleConfig.getInterval() == this.interval) && (scheduleConfig.getLimit() == this.limit) && (scheduleConfig.getMaxRetries() == this.maxRetries) && (scheduleConfig.isHeld() == this.held) && (scheduleConfig.isPaused() == this.paused) && (scheduleConfig.isSilent() == this.silent) && (scheduleConfig.getMaxCount() == this.maxCount) && (scheduleConfig.getVersion() == this.version);
        }
        return false;
    }

    public int getVersion() {
        return this.version;
    }

    @Override
    public boolean isReady() {
        return this.enabled;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getDelay() {
        return this.delay;
    }

    /**
     * Returns the very list passed to the constructor, so changes made through it alter this
     * instance and its matches results.
     */
    public ArrayList getEntries() {
        return this.entries;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public int getLimit() {
        return this.limit;
    }

    public boolean isSilent() {
        return this.silent;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isHeld() {
        return this.held;
    }
}
