/*
 * Holds the configuration of a reverse-geocoding task: whether it is enabled, its timeout, an
 * attempt count, a completion flag and a roaming mode, all exposed through getters.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

public class ReverseGeocodingTask implements KpiMarker {
    private final boolean enabled;
    private final long timeoutMillis;

    private int attemptCount;
    private final boolean completed;
    private final RoamingMode roamingMode;

    public ReverseGeocodingTask(
            boolean enabled,
            long timeoutMillis,
            int attemptCount,
            boolean completed,
            RoamingMode roamingMode
    ) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.attemptCount = attemptCount;
        this.completed = completed;
        this.roamingMode = roamingMode;
    }

    /**
     * The default instance is disabled and not completed, has -1 for both timeout and attempt
     * count, and has roaming set to OFF.
     */
    public ReverseGeocodingTask() {
        enabled = false;
        timeoutMillis = -1L;
        attemptCount = -1;
        completed = false;
        roamingMode = RoamingMode.OFF;
    }

    /**
     * Returns the same constant name for every instance, whatever its field values.
     */
    public String getTaskName() {
        return "REVERSE_GEOCODING_TASK";
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getAttemptCount() {
        return attemptCount;
    }
}
