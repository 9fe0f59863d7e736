/*
 * Maps app state to a Boolean telling whether the network reports internet.
 */
package com.zalbetia.mxo.internal.network

import store.MapState as AppState
import selector.Selector
import mapped.map

private val networkStateSelector: Selector<AppState, NetworkState?> = Selector { state -> state.toNetworkState() }

/**
 * A null state or null network state gives false; only an explicit true passes.
 */
val selectNetworkHasInternet: Selector<AppState, Boolean> =
    networkStateSelector.map { it?.hasInternet == true }

private fun AppState?.toNetworkState(): NetworkState? {
    return this?.networkState()
}
