package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import we.connectivity.NetworkState;

/**
 * Turns a snapshot into a roaming failure outcome, or an empty outcome when the roaming rule
 * passes.
 */
public class RoamingFilter implements RequestMapper {
    private final boolean roamingAllowed;

    public RoamingFilter(boolean allowRoamingMode) {
        this.roamingAllowed = allowRoamingMode;
    }

    @Override
    public Outcome mapRequest(KpiSnapshot kpiSnapshot) {
        // Domestic and international roaming are treated the same.
        boolean roaming = NetworkStatus.ROAMING == kpiSnapshot.getNetworkStatus() || NetworkStatus.ROAMING_INTERNATIONAL == kpiSnapshot.getNetworkStatus();
        if (roaming) {
            if (this.roamingAllowed) {
                //if roaming is allowed, the roaming rule passes only if wifi is connected
                if (kpiSnapshot.getWifiStatus() != EQWiFiStatus.CONNECTED) {
                    return Outcome.of( NetworkState.ROAMING_MODE_ENABLED);
                }
            }
            else {
                //if roaming is NOT allowed, the roaming rule always fails
                return Outcome.of( NetworkState.ROAMING_MODE_ENABLED);
            }
        }
        // Reached when not roaming, or when roaming is allowed and wifi is connected.
        return Outcome.empty();
    }
}
