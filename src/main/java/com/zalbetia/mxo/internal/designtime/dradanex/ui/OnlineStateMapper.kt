package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.designtime.dradanex.state.DradanexSelectors
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class which maps the online state.
 *
 * @param collector The next collector in the chain.
 */
internal class OnlineStateMapper(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<AppState> {

    override suspend fun emit(value: AppState) {
        // Every upstream state yields one emission of the online flag, even when the flag is
        // unchanged.
        return collector.emit(DradanexSelectors.onlineStateSelector(value))
    }
}
