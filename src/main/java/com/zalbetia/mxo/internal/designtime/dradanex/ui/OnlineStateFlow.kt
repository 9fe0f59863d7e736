package com.zalbetia.mxo.internal.designtime.dradanex.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class defining the flow of the online state.
 *
 * @param upstream The upstream flow.
 */
internal class OnlineStateFlow(
    private val upstream: Flow<AppState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream is collected only here, with a new mapper for each collector.
        upstream.collect(OnlineStateMapper(collector))
    }
}
