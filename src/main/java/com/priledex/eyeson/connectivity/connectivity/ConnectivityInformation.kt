package com.priledex.eyeson.connectivity.connectivity

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

/**
 * A validated network with internet access, as its request's callback last reported it.
 */
data class ConnectivityInformation(
    val type: ConnectivityType,
    val network: Network,
    val networkCapabilities: NetworkCapabilities,
    val linkProperties: LinkProperties?
)
