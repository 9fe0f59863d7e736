/*
 * Builds an Android NetworkRequest for a validated, internet-capable network over Wi-Fi or
 * cellular, and pairs it with the ConnectivityType it was built for. The Builder first sets the
 * two capabilities, then the transport, and for cellular also a subscription-specific network
 * specifier. build() wraps the result, and createCallback hands that pair to
 * NetworkCallbackWrapper.
 */
package com.priledex.eyeson.connectivity.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.TelephonyNetworkSpecifier
import android.os.Build

data class NetworkRequestCompat(
    val transportType: ConnectivityType,
    val networkRequest: NetworkRequest
) {

    class Builder (private val transportType: ConnectivityType) {

        /**
         * Declared above init so that it already exists when the init block runs, since Kotlin
         * runs property initializers and init blocks in declaration order.
         */
        private val requestBuilder = NetworkRequest.Builder().apply {
            addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        init {
            applyTransportType(transportType)
        }

        private fun applyTransportType(transportType: ConnectivityType) {
            when (transportType) {
                is ConnectivityType.Cellular  -> {
                    requestBuilder.apply {
                        addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    }
                    applyNetworkSpecifier(transportType.subscriptionId)
                }
                is ConnectivityType.Wifi  -> requestBuilder.apply {
                    addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                }
            }
        }

        /**
         * Android R and newer take a TelephonyNetworkSpecifier, while older versions get the
         * subscription id as a string, so 3 becomes "3".
         */
        private fun applyNetworkSpecifier(subscriptionId: Int): Builder {
            if (transportType is ConnectivityType.Cellular) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestBuilder.setNetworkSpecifier(TelephonyNetworkSpecifier.Builder().setSubscriptionId(subscriptionId).build())
                } else {
                    requestBuilder.setNetworkSpecifier(subscriptionId.toString())
                }
            }

            return this
        }

        fun build(): NetworkRequestCompat {
            return NetworkRequestCompat(transportType, requestBuilder.build())
        }


    }

    fun createCallback(innerCallback: ConnectivityManager.NetworkCallback) : NetworkCallbackWrapper {
        // The flag is true on Android S and newer and false below it.
        return NetworkCallbackWrapper(this, legacyCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S, innerCallback)
    }

}
