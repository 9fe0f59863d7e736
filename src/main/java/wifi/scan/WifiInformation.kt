/*
 * Holds one snapshot of Wi-Fi radio, connection and scan state and derives an EQWiFiStatus from
 * it. The status is computed lazily on the first getConnectivityState call and cached for the life
 * of the instance. Every constructor field is a val, so the cached status always matches the
 * stored references. Equality checks fewer fields than a generated data class would, so snapshots
 * taken at different times can compare equal.
 */
package wifi.scan

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.v3d.android.library.wifi.wifi.model.beacon.Beacon

data class WifiInformation(
    val timestamp: Long,
    val state: Int?,
    val networkInfo: NetworkInfo?,
    val wifiInfo: WifiInfo?,
    val dhcpInfo: DhcpInfo?,
    val networkCapabilities: NetworkCapabilities?,
    val scanResults: List<ScanResult>?,
    val currentScanResult: ScanResult?,
    val passpoint: Boolean,
    val beacon: Beacon?
) {
    /**
     * Evaluated once; later calls return the cached status even if the referenced Android objects
     * change afterwards.
     */
    private val lazyState = lazy {
        computeState(this)
    }

    fun getConnectivityState(): EQWiFiStatus = lazyState.value

    /**
     * Ignores timestamp, networkInfo, and all of wifiInfo and dhcpInfo except RSSI and gateway.
     * Two snapshots that differ only in time or IP address therefore compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WifiInformation

        if (state != other.state) return false
        if (wifiInfo?.rssi != other.wifiInfo?.rssi) return false
        if (dhcpInfo?.gateway != other.dhcpInfo?.gateway) return false
        if (networkCapabilities != other.networkCapabilities) return false
        if (scanResults != other.scanResults) return false
        if (currentScanResult != other.currentScanResult) return false
        if (passpoint != other.passpoint) return false
        if (beacon != other.beacon) return false

        return true
    }

    /**
     * Hashes the same fields that equals checks, and counts nulls as 0.
     */
    override fun hashCode(): Int {
        var result = state ?: 0
        result = 31 * result + (wifiInfo?.rssi ?: 0)
        result = 31 * result + (dhcpInfo?.gateway ?: 0)
        result = 31 * result + (networkCapabilities?.hashCode() ?: 0)
        result = 31 * result + (scanResults?.hashCode() ?: 0)
        result = 31 * result + (currentScanResult?.hashCode() ?: 0)
        result = 31 * result + passpoint.hashCode()
        result = 31 * result + (beacon?.hashCode() ?: 0)
        return result
    }

    /**
     * Leaves out scanResults.
     */
    override fun toString(): String {
        return "WifiInformation(timestamp=$timestamp, state=$state, networkInfo=$networkInfo, wifiInfo=$wifiInfo" +
                ", dhcpInfo=$dhcpInfo, networkCapabilities=$networkCapabilities, currentScanResult=$currentScanResult" +
                ", passpoint=$passpoint, beacon=$beacon)"
    }

    companion object {
        /**
         * Checks run in order: a disabling or disabled radio gives DISABLED, an enabling radio
         * gives SEARCHING, and a null or any other state gives UNKNOWN.
         */
        private fun computeState(connectivityState: WifiInformation): EQWiFiStatus {
            val state = connectivityState.state

            return when {
                state == WifiManager.WIFI_STATE_DISABLING || state == WifiManager.WIFI_STATE_DISABLED -> EQWiFiStatus.DISABLED

                // For an enabled radio, three tests are tried in turn: a non-zero IP, then a Wi-Fi
                // or Wi-Fi Aware transport, then a network type of TYPE_WIFI. Any one of them
                // gives CONNECTED. For example, with ipAddress 0, no capabilities and type
                // TYPE_WIFI, the result is CONNECTED; only when all three fail is it DISCONNECTED.
                state == WifiManager.WIFI_STATE_ENABLED -> {
                    // A missing wifiInfo counts as address 0.
                    val hasIp = (connectivityState.wifiInfo?.ipAddress ?: 0) != 0
                    if (hasIp) {
                        EQWiFiStatus.CONNECTED
                    } else {
                        val nc = connectivityState.networkCapabilities
                        val isConnectedByWifiTransport = nc?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                nc?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) == true

                        if (isConnectedByWifiTransport) EQWiFiStatus.CONNECTED
                        else {
                            val networkInfo = connectivityState.networkInfo
                            if (networkInfo?.type == ConnectivityManager.TYPE_WIFI) EQWiFiStatus.CONNECTED else EQWiFiStatus.DISCONNECTED
                        }
                    }
                }

                state == WifiManager.WIFI_STATE_ENABLING -> EQWiFiStatus.SEARCHING

                else -> EQWiFiStatus.UNKNOWN
            }
        }
    }
}
