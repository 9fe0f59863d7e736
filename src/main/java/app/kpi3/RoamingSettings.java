/*
 * Holds four roaming flags and a mode as a value that is compared field by field through matches.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.core.configuration.RoamingMode;

/** Roaming settings that can be matched against one another */
public class RoamingSettings implements Matchable {

    private final boolean active;

    private final boolean wifiOnly;

    private final boolean international;

    private final boolean limited;

    /** The roaming mode */
    private RoamingMode roamingMode;

    /**
     * Builds the roaming settings initializing all the values to false and the mode to off.
     */
    public RoamingSettings() {
        this(false, false, false, false, RoamingMode.OFF);
    }

    @Override
    public boolean matches(Matchable other) {
        // Anything that is not a RoamingSettings, null included, fails the match. Otherwise every
        // flag must be equal and the mode must be the same reference under ==.
        boolean result = other instanceof RoamingSettings;

        if (result) {
            RoamingSettings rd = (RoamingSettings) other;
            result = (active == rd.active && wifiOnly == rd.wifiOnly && international == rd.international
                    && limited == rd.limited && roamingMode == rd.roamingMode);
        }

        return result;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public GpsConfiguration getKey() {
        // Returns a new GpsConfiguration on every call, independent of this object's fields.
        return new GpsConfiguration();
    }

    public RoamingSettings(boolean active, boolean wifiOnly, boolean international, boolean limited, RoamingMode roamingMode) {
        this.active = active;
        this.wifiOnly = wifiOnly;
        this.international = international;
        this.limited = limited;
        this.roamingMode = roamingMode;
    }

}
