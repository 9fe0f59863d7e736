/*
 * Immutable pair of an enabled flag and GPS settings, where isReady() reports the flag alone.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class ScheduleSpec implements Matchable2 {

    private final boolean enabled;
    private final GpsConfiguration settings;

    public ScheduleSpec() {
        this(false, new GpsConfiguration());
    }

    @Override
    public boolean matches(Matchable2 m) {
        if (ScheduleSpec.class.isInstance(m)) {
            ScheduleSpec that = (ScheduleSpec) m;
            return this.enabled == that.enabled
                && this.settings.equals(that.settings);
        }

        return false;
    }

    public GpsConfiguration getSettings() {
        return settings;
    }

    @Override
    public boolean isReady() {
        return this.enabled;
    }

    public ScheduleSpec(boolean enabled, GpsConfiguration settings) {
        this.enabled = enabled;
        this.settings = settings;
    }

}
