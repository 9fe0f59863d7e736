/*
 * Reads the device's current Wi-Fi and active-network state from the system services and packages
 * it into WifiWrapper snapshots, and reports which Wi-Fi bands the hardware supports. Either
 * service may be missing, and each reader then falls back to null or WIFI_STATE_UNKNOWN.
 * Exceptions from the Wi-Fi service are logged rather than thrown. The band queries also return
 * null when Wi-Fi is not enabling or enabled. The companion converts an address packed into an Int
 * into an InetAddress.
 */
package ip

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build

import androidx.core.content.ContextCompat

import java.net.InetAddress
import java.net.UnknownHostException

import util.log.Log2
import wifi2.WifiWrapper

class WifiStateReader(context: Context) {

    /**
     * Either manager is null when the service is unavailable, so every method below checks it
     * before use.
     */
    private val wifiManager: WifiManager? = ContextCompat.getSystemService(context, WifiManager::class.java)
    private val connectivityManager: ConnectivityManager? = ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    private fun getActiveNetworkCapabilities(): NetworkCapabilities? {
        // A missing connectivity service or no active network yields null capabilities rather than
        // an error.
        connectivityManager ?: return null
        val activeNetwork = connectivityManager.activeNetwork ?: return null
        connectivityManager.getLinkProperties(activeNetwork)
        return connectivityManager.getNetworkCapabilities(activeNetwork)
    }
    /**
     * Returns null when there is no manager or when reading connectionInfo throws, in which case
     * the failure is logged under the "WiFiLoader" tag.
     */
    private fun getWifiInfo(): WifiInfo? {
        var info: WifiInfo? = null
        wifiManager?.let {
            try {
                info = it.connectionInfo
            } catch (e: Exception) {
                Log2.warning("WiFiLoader", "Failed to get WifiInfo : ${e.localizedMessage}")
            }
        }
        return info
    }
    private fun getWifiState(): Int {
        // This default is returned when there is no manager or when reading the state throws.
        var state = WifiManager.WIFI_STATE_UNKNOWN
        wifiManager?.let {
            try {
                state = it.wifiState
            } catch (e: Exception) {
                Log2.warning("WiFiLoader", "Failed to get WifiState : ${e.localizedMessage}")
            }
        }
        return state
    }
    /**
     * True only for ENABLING or ENABLED; a missing manager or any exception counts as off.
     */
    private fun isWifiOn(): Boolean {
        try {
            wifiManager?.let {
                val state = it.wifiState
                return state !in intArrayOf(WifiManager.WIFI_STATE_DISABLING, WifiManager.WIFI_STATE_DISABLED, WifiManager.WIFI_STATE_UNKNOWN) && state in intArrayOf(WifiManager.WIFI_STATE_ENABLING, WifiManager.WIFI_STATE_ENABLED)
            }
            return false
        }
        catch (e: Exception) {
            Log2.warning("WiFiLoader", "Failed to get WifiState : ${e.localizedMessage}")
        }
        return false
    }

    /**
     * Each part comes from a separate query, and any of them may be null or UNKNOWN, so
     * WifiWrapper has to cope with partial data.
     */
    fun createSnapshot(): WifiWrapper {
        val wifiInfo = getWifiInfo()
        val activeNetworkCapabilities = getActiveNetworkCapabilities()
        val wifiState = getWifiState()
        return WifiWrapper(wifiInfo = wifiInfo, capabilities = activeNetworkCapabilities, status = wifiState)
    }
    /**
     * Same as createSnapshot, except that status comes from the argument and is not read from the
     * manager.
     */
    fun createSnapshotWithState(wifiState: Int): WifiWrapper {
        val wifiInfo = getWifiInfo()
        val activeNetworkCapabilities = getActiveNetworkCapabilities()
        return WifiWrapper(wifiInfo = wifiInfo, capabilities = activeNetworkCapabilities, status = wifiState)
    }

    ////////////////////////////////////////////////////////////////////////////
    /// Capabilities
    ////////////////////////////////////////////////////////////////////////////
    fun is24GHzSupported(): Boolean? {
        // Null means unknown: there is no manager, Wi-Fi is off, or the API level is below S.
        var supported: Boolean? = null
        wifiManager?.let {
            if (isWifiOn()) {
                supported = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    it.is24GHzBandSupported
                } else {
                    null
                }
            }
        }
        return supported
    }
    fun is5GHzSupported(): Boolean? {
        // Unlike the 2.4 and 6 GHz checks there is no API-level gate here, and the result is null
        // only when there is no manager or Wi-Fi is off.
        return wifiManager?.let { if (isWifiOn()) it.is5GHzBandSupported else null }
    }
    @Suppress("KotlinConstantConditions")
    fun is6GHzSupported(): Boolean? {
        // Follows the same rules as the 2.4 GHz check, but needs API level R instead of S.
        var supported: Boolean? = null
        wifiManager?.let {
            if (isWifiOn()) {
                supported = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    it.is6GHzBandSupported
                } else {
                    null
                }
            }
        }
        return supported
    }

    companion object {
        /**
         * Treats the Int as little-endian, so the lowest byte becomes the first octet; for example
         * 0x0100A8C0 gives bytes C0, A8, 00, 01, which is 192.168.0.1. Returns null if
         * getByAddress throws UnknownHostException.
         */
        fun intToInetAddress(hostAddress: Int): InetAddress? {
            var octets = byteArrayOf(
                (hostAddress and 0xff).toByte(),
                (hostAddress shr 8 and 0xff).toByte(),
                (hostAddress shr 16 and 0xff).toByte(),
                (hostAddress shr 24 and 0xff).toByte()
            )
            var inetAddress: InetAddress? = null

            try {
                inetAddress = InetAddress.getByAddress(octets)
            } catch (e: UnknownHostException) {
                // ignore
            }

            return inetAddress
        }

    }
}
