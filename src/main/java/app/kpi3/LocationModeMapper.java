/*
 * Converts a location source into a LocationMode value. A null source and any source not listed
 * both give NOT_AVAILABLE.
 */
package app.kpi3;

import com.v3d.android.library.location.LocationInformation;

public abstract class LocationModeMapper {
    public static NetworkStateEnums.LocationMode toLocationMode(LocationInformation.Source provider) {
        if (provider == null)
            return NetworkStateEnums.LocationMode.NOT_AVAILABLE;
        switch (provider) {
            case NETWORK:
                return NetworkStateEnums.LocationMode.NETWORK_ONLY;
            // FUSED reports BOTH, while NETWORK and GPS each report their single-provider mode.
            case FUSED:
                return NetworkStateEnums.LocationMode.BOTH;
            case GPS:
                return NetworkStateEnums.LocationMode.GPS_ONLY;
            case DISABLED:
                return NetworkStateEnums.LocationMode.DISABLE_BY_OS;
            default:
                return NetworkStateEnums.LocationMode.NOT_AVAILABLE;
        }
    }
}
