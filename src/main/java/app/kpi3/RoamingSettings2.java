/*
 * Value holder for roaming-related settings, compared field by field through matches. isReady
 * reports the enabled flag.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

public class RoamingSettings2 implements Matchable2 {
    private final boolean enabled;
    private final boolean wifiMode;
    private final int timeout;
    private final boolean interval;
    private RoamingMode roamingMode;

    public RoamingSettings2(boolean enabled, boolean wifiMode, int timeout, boolean interval, RoamingMode roamingMode) {
        this.enabled = enabled;
        this.wifiMode = wifiMode;
        this.timeout = timeout;
        this.interval = interval;
        this.roamingMode = roamingMode;
    }

    @Override
    public boolean matches(Matchable2 other) {
        // Any other Matchable2 type, and null, never matches, because instanceof is false for
        // both.
        if (!(other instanceof RoamingSettings2)) {
            return false;
        }
        RoamingSettings2 settings = (RoamingSettings2) other;
        // All five fields must agree. roamingMode is compared by identity, which for enum
        // constants is the same as equality.
        if (settings.enabled != this.enabled || settings.wifiMode != this.wifiMode || settings.timeout != this.timeout || settings.interval != this.interval || settings.roamingMode != this.roamingMode) {
            return false;
        }
        return true;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public RoamingMode getRoamingMode() {
        return this.roamingMode;
    }

    @Override
    public boolean isReady() {
        return this.enabled;
    }

    public boolean isIntervalEnabled() {
        return this.interval;
    }

    public boolean isWifiModeEnabled() {
        return this.wifiMode;
    }
}
