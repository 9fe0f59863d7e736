/*
 * Immutable holder of roaming settings and of the schedule criteria it returns through
 * ScheduledTask2; every value is fixed at construction.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class RoamingConfig implements ScheduledTask2 {

    private final boolean enabled;
    private final boolean international;
    private final ScheduleCriteria criteria;
    private final int limit;
    private final boolean wifiOnly;
    private final RoamingMode roamingMode;

    /**
     * The parameter order differs from the field order: enabled, international, limit, wifiOnly,
     * mode, then criteria.
     */
    public RoamingConfig(boolean enabled, boolean international, int limit, boolean wifiOnly, RoamingMode roamingMode, ScheduleCriteria scheduleCriteria) {
        this.enabled = enabled;
        this.limit = limit;
        this.wifiOnly = wifiOnly;
        this.roamingMode = roamingMode;
        this.international = international;
        this.criteria = scheduleCriteria;
    }

    /**
     * Default configuration: disabled, not international, limit -1, not Wi-Fi-only,
     * RoamingMode.OFF and a fresh ScheduleCriteria.
     */
    public RoamingConfig(){
        this(false,false, -1,false, RoamingMode.OFF, new ScheduleCriteria());
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Reports inactive for every instance whatever enabled holds, so the enabled flag is read only
     * through isEnabled.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isInternational() {
        return international;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }
}
