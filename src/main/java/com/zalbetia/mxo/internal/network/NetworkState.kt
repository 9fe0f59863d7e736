package com.zalbetia.mxo.internal.network

/**
 * Defaults to no internet, so an argument-less state reports offline.
 */
internal data class NetworkState(
    val hasInternet: Boolean = false
)
