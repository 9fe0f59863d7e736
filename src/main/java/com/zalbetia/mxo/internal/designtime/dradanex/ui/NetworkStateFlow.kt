package com.zalbetia.mxo.internal.designtime.dradanex.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class defining the flow of the network state.
 *
 * @param upstream The upstream flow.
 */
internal class NetworkStateFlow(
    private val upstream: Flow<AppState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is read from upstream until collect is called, once per collector.
        upstream.collect(NetworkStateMapper(collector))
    }
}
