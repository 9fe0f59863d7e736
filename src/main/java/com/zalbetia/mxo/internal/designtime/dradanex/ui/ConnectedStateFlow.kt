package com.zalbetia.mxo.internal.designtime.dradanex.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class defining the flow of the connected state.
 *
 * @param upstream The upstream flow.
 */
internal class ConnectedStateFlow(
    private val upstream: Flow<AppState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new mapper wraps each collector, so every collect call starts its own upstream
        // collection.
        upstream.collect(ConnectedStateMapper(collector))
    }
}
