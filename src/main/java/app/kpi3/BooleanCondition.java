/*
 * Matchable condition holding one fixed flag; it matches only another BooleanCondition with an
 * equal flag, and each getKey call returns a new GpsConfiguration.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class BooleanCondition implements Matchable {

    private final boolean enabled;

    public BooleanCondition(boolean active) {
        this.enabled = active;
    }

    @Override
    public boolean matches(Matchable state) {
        // The instanceof check runs first, so the cast never fails for other Matchable types.
        return state instanceof BooleanCondition && this.enabled == ((BooleanCondition) state).isActive();
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    @Override
    public GpsConfiguration getKey() {
        return new GpsConfiguration();
    }
}
