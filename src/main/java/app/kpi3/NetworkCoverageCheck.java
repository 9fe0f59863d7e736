package app.kpi3;

import we.connectivity.NetworkState;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;

/**
 * Verifies network coverage: returns NETWORK_AIRPLANE_MODE, NETWORK_NO_SIM_AVAILABLE, NETWORK_NO_COVERAGE,
 * or nothing when coverage is available.
 *
 * <p>When {@code skipWhenConnected} is true, returns nothing if the data connection is active;
 * otherwise checks SIM state first, then telephony status.
 */
public class NetworkCoverageCheck implements RequestMapper {

    private final boolean skipWhenConnected;

    public NetworkCoverageCheck(boolean skipWhenConnected) {
        this.skipWhenConnected = skipWhenConnected;
    }

    private boolean isReadyState(EQSimStatus state) {
        return state == EQSimStatus.READY
            || state == EQSimStatus.UNKNOWN;
    }

    @Override
    public Outcome mapRequest(KpiSnapshot input) {
        // Checks run in order and the first hit wins. When skipping is allowed, an active data
        // connection hides any SIM or network problem.
        if (skipWhenConnected && input.getWifiStatus() == EQWiFiStatus.CONNECTED) {
            return Outcome.empty();
        }
        // UNKNOWN counts as ready, so only a known non-ready SIM is reported. A missing SIM is
        // reported ahead of airplane mode.
        if (!isReadyState(input.getSimStatus())) {
            return Outcome.of(NetworkState.NETWORK_NO_SIM_AVAILABLE);
        }

        switch (input.getNetworkStatus()) {
            case AIRPLANE:
                return Outcome.of(NetworkState.NETWORK_AIRPLANE_MODE);
            case NO_SERVICE:
            case EMERGENCY_ONLY:
            case SEARCHING:
            case BUSY:
            case DENIED:
                return Outcome.of(NetworkState.NETWORK_NO_COVERAGE);
            // Unknown states, registered states and any state not listed all report coverage as
            // available.
            case UNKNOWN:
            case HOME_NETWORK:
            case ROAMING_INTERNATIONAL:
            case ROAMING_NATIONAL:
            case ROAMING:
                return Outcome.empty();
            default:
                return Outcome.empty();
        }
    }
}
