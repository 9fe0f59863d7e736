package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.designtime.dradanex.state.DradanexSelectors
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class which maps the connected state.
 *
 * @param collector The next collector in the chain.
 */
internal class ConnectedStateMapper(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<AppState> {

    override suspend fun emit(value: AppState) {
        // Each upstream state is forwarded, so an unchanged flag is emitted again on every state
        // change.
        return collector.emit(DradanexSelectors.connectedSelector(value))
    }
}
