/*
 * Picks the phy-rate calculator for a Wi-Fi standard; N, AC and AX each get one, and any other
 * standard yields null.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

internal fun WifiStandard.getMcsTable(): McsTables.PhyRateCalculator? {
    return when (this) {
        WifiStandard.WIFI_STANDARD_N -> McsTables.HtPhyRateCalculator
        WifiStandard.WIFI_STANDARD_AC -> McsTables.HePhyRateCalculator
        WifiStandard.WIFI_STANDARD_AX -> McsTables.VhtPhyRateCalculator
        else -> null
    }
}
