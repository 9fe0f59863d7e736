/*
 * Immutable location request holding a priority and two update intervals, stored exactly as given.
 */
package app.location2;

public class LocationRequest2 {
    private final Priority priority;
    private final long interval;
    private final long fastestInterval;

    /**
     * No range or ordering check is made between interval and fastestInterval.
     */
    public LocationRequest2(Priority priority, long interval, long fastestInterval) {
        this.priority = priority;
        this.interval = interval;
        this.fastestInterval = fastestInterval;
    }

    public long getFastestInterval() {
        return this.fastestInterval;
    }

    public long getInterval() {
        return this.interval;
    }

    public Priority getPriority() {
        return this.priority;
    }

    /**
     * Accuracy and power levels a request can ask for.
     */
    public static enum Priority {
        HIGH_ACCURACY,
        BALANCED_POWER_ACCURACY,
        LOW_POWER,
        NO_POWER;

        private Priority() {
        }
    }
}
