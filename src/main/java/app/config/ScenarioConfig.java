/*
 * Base for every scenario config here. It holds the enabled and repeat flags, targets, filters,
 * GPS settings and roaming mode, and exposes them through the ScanConfig getters, while subclasses
 * add their own fields and the executor factory.
 */
package app.config;

import com.v3d.android.library.core.configuration.RoamingMode;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import config.step.ScanConfig;
import java.util.List;

public abstract class ScenarioConfig implements ScanConfig {
    private final boolean enabled;
    private final boolean repeat;
    /**
     * Lists and settings are kept by reference, not copied, so a caller that mutates them after
     * construction changes what the getters return.
     */
    private final List targets;
    private final List filters;
    private final GpsConfiguration settings;
    private final RoamingMode roamingMode;

    public ScenarioConfig(boolean enabled, boolean repeat, List targets, List filters, GpsConfiguration settings, RoamingMode roamingMode) {
        this.enabled = enabled;
        this.repeat = repeat;
        this.targets = targets;
        this.filters = filters;
        this.settings = settings;
        this.roamingMode = roamingMode;
    }

    @Override
    public List getCells() {
        return targets;
    }

    @Override
    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    @Override
    public List getFilters() {
        return filters;
    }

    @Override
    public boolean isActive() {
        // isActive reports the repeat flag, not the enabled flag; isEnabled gives the on/off
        // switch.
        return repeat;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public GpsConfiguration getSettings() {
        return settings;
    }
}
