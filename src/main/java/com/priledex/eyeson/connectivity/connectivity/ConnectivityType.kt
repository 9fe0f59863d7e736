package com.priledex.eyeson.connectivity.connectivity

/**
 * The transport of a network: Wi-Fi, or cellular on one subscription.
 */
sealed class ConnectivityType {

    object Wifi : ConnectivityType() {
        override fun toString(): String = "Wifi"
    }

    data class Cellular(val subscriptionId: Int) : ConnectivityType()
}
