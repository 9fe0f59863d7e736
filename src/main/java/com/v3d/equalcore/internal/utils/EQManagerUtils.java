package com.v3d.equalcore.internal.utils;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.android.library.core.configuration.RoamingMode;
import android.content.Context;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.internal.exception.EQFunctionalException;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

import app.kpi3.KpiProviderHost2;
import ip.WifiStateReader;

/**
 * Static checks that a data transfer may run under the configured WiFi and roaming modes.
 */
public abstract class EQManagerUtils {

	/**
	 * Check if the subscription can provide data transfer connectivity, matching the provided requirements
	 * @throws RoamingModeEnabledException If the device is roaming and the roaming mode does not allow it
	 * @throws WiFiModeEnabledException If WiFi mode is required and WiFi is not connected
	 */
	public static boolean checkConnectivityModes(Context context, KpiProviderHost2 eventManager, boolean isWifiEnabled, RoamingMode roamingMode) throws RoamingModeEnabledException, WiFiModeEnabledException {
		EQWiFiStatus wifiStatus = new WifiStateReader(context).createSnapshot().getConnectionState();
		// The network status comes from the radio KPI that the provider host fills.
		EQRadioKpiPart radioKpiPart = (EQRadioKpiPart) eventManager.fillKpi(new EQRadioKpiPart());
		NetworkStatus networkStatus = radioKpiPart.getNetworkStatus();

		return checkModes(wifiStatus, isWifiEnabled, networkStatus, roamingMode);
	}

	/**
	 * Check if the subscription can provide data transfer connectivity, matching the provided requirements
	 * @throws RoamingModeEnabledException If the device is roaming and the roaming mode does not allow it
	 * @throws WiFiModeEnabledException If WiFi mode is required and WiFi is not connected
	 */
	static boolean checkModes(EQWiFiStatus wifiStatus, boolean isWifiEnabled, NetworkStatus networkStatus, RoamingMode roamingMode) throws RoamingModeEnabledException, WiFiModeEnabledException {

		// Test the WiFi status
		if((wifiStatus != EQWiFiStatus.CONNECTED ) && isWifiEnabled) {
			// The WiFi check runs first, so when both checks would fail, WiFiModeEnabledException
			// wins.
			throw new WiFiModeEnabledException();
		}

		// Only ROAMING and ROAMING_INTERNATIONAL count as roaming. In roaming, OFF always refuses,
		// WIFI_ONLY refuses unless WiFi is connected, and any other mode allows.
		if((networkStatus == NetworkStatus.ROAMING) || (networkStatus == NetworkStatus.ROAMING_INTERNATIONAL)) {

			// If using Roaming
			if((roamingMode == RoamingMode.OFF) || ( (roamingMode == RoamingMode.WIFI_ONLY) && (wifiStatus != EQWiFiStatus.CONNECTED) )) {
				// No data session allowed in roaming with this mode
				throw new RoamingModeEnabledException();
			}
		}

		// Never returns false; every refusal is reported by an exception.
		return true;
	}


	/**
	 * WiFi mode is required but WiFi is not connected
	 * @see RoamingModeEnabledException
	 */
	public static class WiFiModeEnabledException extends EQFunctionalException {

		WiFiModeEnabledException() {
			super(2001, "WiFi mode enabled");
		}
	}

	/**
	 * Roaming mode is forbidden
	 * @see WiFiModeEnabledException
	 */
	public static class RoamingModeEnabledException extends EQFunctionalException {

		RoamingModeEnabledException() {
			super(2004, "Roaming mode enabled");
		}
	}



}
