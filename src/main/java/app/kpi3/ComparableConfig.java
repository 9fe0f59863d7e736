package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;

import java.util.ArrayList;

/**
 * The application usage configuration: whether it runs, its refresh periods when idle and in full
 * mode, the monitored applications (CellKey) and the GPS settings.
 */
public class ComparableConfig implements Matchable {
    private final boolean enabled;
    private final Integer refreshIdle;
    private final int refreshFull;
    private final ArrayList applications;
    private final GpsConfiguration gps;

    public ComparableConfig() {
        this(false, 0, 0, new ArrayList(), new GpsConfiguration());
    }

    public ComparableConfig(boolean enabled, Integer refreshIdle, int refreshFull, ArrayList applications, GpsConfiguration gps) {
        this.enabled = enabled;
        this.refreshIdle = refreshIdle;
        this.refreshFull = refreshFull;
        this.applications = applications;
        this.gps = gps;
    }

    @Override
    public boolean matches(Matchable other) {
        if (!(other instanceof ComparableConfig)) {
            return false;
        }
        ComparableConfig config = (ComparableConfig) other;
        return enabled == config.enabled && java.util.Objects.equals(refreshIdle, config.refreshIdle) && refreshFull == config.refreshFull
                && applications.equals(config.applications) && java.util.Objects.equals(gps, config.gps);
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    @Override
    public GpsConfiguration getKey() {
        return gps;
    }
}
