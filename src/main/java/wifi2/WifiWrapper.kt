/*
 * Wraps a snapshot of Wi-Fi data and derives the connection status once, when the object is built.
 * Every other value is recomputed on each read. Those values are null unless the status is
 * CONNECTED and the needed field is present and valid. The channel and address are derived through
 * helpers in other packages.
 */
package wifi2

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import ip.WifiStateReader
import java.net.InetAddress
import quality.WifiChannels

class WifiWrapper (
    private val wifiInfo: WifiInfo?,
    private val capabilities: NetworkCapabilities?,
    private val status: Int,
    private val networkInfo: NetworkInfo?=null
) {

        /**
         * Computed in the initializer after the constructor properties are set, so later changes
         * to the wrapped objects do not change the status.
         */
        val connectionState: EQWiFiStatus = mapConnectionState(status)

        private fun mapConnectionState(status: Int): EQWiFiStatus {
             val connectionState =      when (status) {
                WifiManager.WIFI_STATE_ENABLING ->EQWiFiStatus.SEARCHING
                WifiManager.WIFI_STATE_UNKNOWN-> EQWiFiStatus.UNKNOWN
                WifiManager.WIFI_STATE_DISABLED,WifiManager.WIFI_STATE_DISABLING->EQWiFiStatus.DISABLED
                WifiManager.WIFI_STATE_ENABLED->{
                    // An enabled radio counts as connected if any one of these holds: a nonzero IP
                    // address, a Wi-Fi or Wi-Fi Aware transport, or a legacy network type of
                    // TYPE_WIFI. Otherwise it is reported as disconnected.
                    if ((wifiInfo != null && wifiInfo.ipAddress != 0) || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true    || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) == true ||        networkInfo?.type == ConnectivityManager.TYPE_WIFI)
                    EQWiFiStatus.CONNECTED else EQWiFiStatus.DISCONNECTED
                }
                else -> EQWiFiStatus.UNKNOWN
            }
            return connectionState
        }

        /**
         * The status alone gates this value; a null wifiInfo still yields null.
         */
        val rssi: Int?
                get() = if (connectionState == EQWiFiStatus.CONNECTED) {
                        wifiInfo?.rssi
                } else {
                        null
                }

        val bssid: String?
                get() = if (connectionState == EQWiFiStatus.CONNECTED) {
                        wifiInfo?.bssid
                } else {
                        null
                }

        val ssid: String?
                get() = if (connectionState == EQWiFiStatus.CONNECTED) {
                        wifiInfo?.ssid
                } else {
                        null
                }

        /**
         * A negative link speed is treated as no value.
         */
        val linkSpeed: Int?
                get() = if (connectionState == EQWiFiStatus.CONNECTED && wifiInfo != null && wifiInfo.linkSpeed >= 0) {
                        wifiInfo.linkSpeed
                } else {
                        null
                }

        /**
         * A frequency of zero or less is treated as no value.
         */
        val frequency: Int?
                get() = if (connectionState == EQWiFiStatus.CONNECTED && wifiInfo != null && wifiInfo.frequency > 0) {
                        wifiInfo.frequency
                } else {
                        null
                }

        val channel: Int?
                get() = if (connectionState == EQWiFiStatus.CONNECTED && wifiInfo != null) {
                        // Reuses the frequency getter, so an invalid frequency also gives a null
                        // channel.
                        frequency?.let { WifiChannels.frequencyToChannel(it) }
                } else {
                        null
                }

        val signalQuality: Int?
                get() = if (connectionState == EQWiFiStatus.CONNECTED && wifiInfo != null) {
                    // Returns the distance estimate from RSSI and frequency, truncated to whole
                    // meters, or null when the estimate is null.
                    val distance = WifiChannels.estimateDistanceMeters(wifiInfo.rssi.toDouble(), wifiInfo.frequency.toDouble())
                        distance?.toInt()
                } else {
                        null
                }

    val ipAddress: InetAddress?
        get() = if (connectionState == EQWiFiStatus.CONNECTED && wifiInfo != null) {
            // The integer address is converted by WifiStateReader.
            wifiInfo.ipAddress?.let { WifiStateReader.intToInetAddress(it) }
        }
        else
            null

        /**
         * Both fields come from their getters, so they print as null when not connected.
         */
        override fun toString(): String {
                return "WiFiWrapper{" +
                                "SSID= " + ssid +
                                ", BSSID= " + bssid +
                                '}'
        }
}
