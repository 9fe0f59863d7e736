package com.zalbetia.mxo.internal.network

import store.MapState
import store.Reducer
import store.ReducerHolder
import store.registerSlice
import store.slice

/**
 * Reports whether the device can reach the internet.
 */
sealed class NetworkAction {
    data class Update(val hasInternet: Boolean) : NetworkAction()
}

fun ReducerHolder.registerNetworkState() = registerSlice(Reducer<NetworkState> { state, action ->
    when (action) {
        is NetworkAction.Update -> (state ?: NetworkState()).copy(hasInternet = action.hasInternet)
        else -> state
    }
})

internal fun MapState.networkState(): NetworkState? = slice()
