package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
/**
 * Matchable state with two flags and a min/max range. Default bounds are -1.
 */
public class ConfigState implements Matchable {

    private final boolean active;
    private final boolean enabled;
    private final int minValue;
    private final int maxValue;

    public ConfigState() {
        this(false, false, -1, -1);
    }

    /**
     * Compares this.enabled with state.isActive(). A null state throws before the instanceof check
     * is reached.
     */
    @Override
    public boolean matches(Matchable state) {
        // The state must have the same active flag
        return enabled == state.isActive() &&

                // And must be a config state
                state instanceof ConfigState &&

                // And must have the same min value
                this.minValue == ((ConfigState) state).getMinValue() &&

                // And must have the same max value
                maxValue == ((ConfigState) state).getMaxValue();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    public boolean isActive2() {
        return active;
    }

    @Override
    public GpsConfiguration getKey() {
        return new GpsConfiguration();
    }

    /**
     * Max comes before min. The active argument ends up in enabled and isActive(), and the enabled
     * argument in active and isActive2().
     */
    public ConfigState(boolean active, boolean enabled, int maxValue, int minValue) {
        this.active = enabled;
        this.enabled = active;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
