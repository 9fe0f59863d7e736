package app.kpi3;

import we.connectivity.NetworkState;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;

/**
 * Filter that checks whether the device is connected (or not) to a WIFI network,
 * depending on the current setting.
 *
 */
public class WifiModeConditionChecker implements RequestMapper
{
    private final boolean wifiModeEnabled;

    public WifiModeConditionChecker(boolean wifiModeEnabled)
    {
        this.wifiModeEnabled = wifiModeEnabled;
    }

    @Override
    public Outcome mapRequest(KpiSnapshot store)
    {
        // Passes when wifi mode is off, or when wifi mode is on and wifi is connected. Otherwise
        // reports WIFI_MODE_ENABLED.
        if (!wifiModeEnabled || store.getWifiStatus() == EQWiFiStatus.CONNECTED)
        {
            return Outcome.empty();
        }

        return Outcome.of(NetworkState.WIFI_MODE_ENABLED);
    }
}
