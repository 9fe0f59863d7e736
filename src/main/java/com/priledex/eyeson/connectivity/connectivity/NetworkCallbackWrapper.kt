package com.priledex.eyeson.connectivity.connectivity

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

/**
 * The callback registered for a [NetworkRequestCompat]; it hands each event on to the inner callback. With
 * [legacyCallback] (Android 12 and above) it asks for the location information, so that a Wi-Fi network's
 * transport info keeps its SSID and BSSID.
 */
class NetworkCallbackWrapper(
    val request: NetworkRequestCompat,
    legacyCallback: Boolean,
    private val innerCallback: ConnectivityManager.NetworkCallback
) {

    val networkCallback: ConnectivityManager.NetworkCallback =
        if (legacyCallback) Forwarder(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) else Forwarder()

    private inner class Forwarder : ConnectivityManager.NetworkCallback {
        constructor() : super()
        constructor(flags: Int) : super(flags)

        override fun onAvailable(network: Network) = innerCallback.onAvailable(network)

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
            innerCallback.onCapabilitiesChanged(network, networkCapabilities)

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) =
            innerCallback.onLinkPropertiesChanged(network, linkProperties)

        override fun onLost(network: Network) = innerCallback.onLost(network)
    }
}
