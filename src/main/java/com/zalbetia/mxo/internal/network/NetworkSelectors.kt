package com.zalbetia.mxo.internal.network

import store.MapState as AppState
import devicestate.DeviceInformationStateMapper
import selector.Selector
import selectorops.map

private val networkStateSelector: Selector<AppState, NetworkState?> = { state -> state.toNetworkState() }

/**
 * A null app state or a null network state counts as no internet, so this yields false.
 */
internal val selectNetworkHasInternet: Selector<AppState, Boolean> =
    networkStateSelector.map { it?.hasInternet() == true }

private fun AppState?.toNetworkState(): NetworkState? {
    return this?.let { DeviceInformationStateMapper.mapNetworkState(it) }
}
