/*
 * Matchable holding one fixed flag: isActive reports it, matches compares it with another
 * Matchable's isActive, and getKey builds a default GpsConfiguration.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class FlagCriterion implements Matchable {
    private final boolean enabled;

    public FlagCriterion(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean matches(Matchable matchable) {
        // A null argument throws NullPointerException.
        return matchable.isActive() == this.enabled;
    }

    @Override
    public boolean isActive() {
        return this.enabled;
    }

    @Override
    public GpsConfiguration getKey() {
        // Returns a new GpsConfiguration on every call.
        return new GpsConfiguration();
    }
}
