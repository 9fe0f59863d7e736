/*
 * Wraps a single RoamingMode value as a ListenerMarker and returns it unchanged.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

public class RoamingModeSetting implements ListenerMarker {
    private final RoamingMode roamingMode;

    public RoamingModeSetting(RoamingMode roamingMode) {
        this.roamingMode = roamingMode;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }
}
