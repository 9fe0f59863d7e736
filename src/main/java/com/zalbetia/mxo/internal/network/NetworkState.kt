/*
 * Immutable connectivity snapshot; a default instance reports no internet access.
 */
package com.zalbetia.mxo.internal.network

data class NetworkState(
    val hasInternet: Boolean = false
)
