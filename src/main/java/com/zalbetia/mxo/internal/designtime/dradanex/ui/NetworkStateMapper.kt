package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.network.selectNetworkHasInternet as hasInternetSelector
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class which maps the network state.
 *
 * @param collector The next collector in the chain.
 */
internal class NetworkStateMapper(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<AppState> {

    override suspend fun emit(value: AppState) {
        // Nothing is filtered here; the internet flag is sent for every upstream state, changed or
        // not.
        return collector.emit(hasInternetSelector(value))
    }
}
