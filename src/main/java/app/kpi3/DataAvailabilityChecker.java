/*
 * Turns a KPI snapshot into an optional network-state outcome by testing, in order, Wi-Fi
 * connection, the snapshot's data status, then the Android detailed state; the first match wins
 * and no match gives an empty outcome.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import android.net.NetworkInfo;
import we.connectivity.NetworkState;
public class DataAvailabilityChecker implements RequestMapper {

    @Override
    public Outcome mapRequest(KpiSnapshot snapshot) {
        // A connected Wi-Fi ends the check with no outcome, so mobile data states are never
        // reported while Wi-Fi is up.
        if (snapshot.getWifiStatus() == EQWiFiStatus.CONNECTED) {
            return Outcome.empty();
        }

        if (snapshot.getDataStatus() == EQDataStatus.DISABLED_BY_USER) {
            return Outcome.of(NetworkState.DATA_DISABLED_BY_USER);
        }

        if (snapshot.getDataStatus() == EQDataStatus.DISCONNECTED ||
                snapshot.getDataStatus() == EQDataStatus.DISCONNECTING) {
            return Outcome.of(NetworkState.DATA_NOT_AVAILABLE);
        }

        NetworkInfo.DetailedState detailedState = snapshot.getDetailedState();
        // A null detailed state skips both checks below and falls through to an empty outcome.
        if (detailedState != null) {
            if (detailedState == NetworkInfo.DetailedState.FAILED ||
                    detailedState == NetworkInfo.DetailedState.DISCONNECTED ||
                    detailedState == NetworkInfo.DetailedState.DISCONNECTING) {
                return Outcome.of(NetworkState.DATA_NOT_AVAILABLE_FROM_DETAILED);
            }
            if (detailedState == NetworkInfo.DetailedState.BLOCKED) {
                // Only a signal level of exactly 3 turns a blocked state into data saver; any
                // other value, such as 2, gives doze mode.
                if (snapshot.getSignalLevel() == 3) {
                    return Outcome.of(NetworkState.DATA_DISABLED_BY_DATA_SAVER);
                } else {
                    return Outcome.of(NetworkState.DATA_DISABLED_BY_DOZE_MODE);
                }
            }
        }
        return Outcome.empty();
    }
}
