package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * Flow collector that maps to the monitor URL state.
 */
class MonitorUrlMapCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    /**
     * Emits the monitor URL to downstream.
     *
     * @param value [AppState]
     */
    override suspend fun emit(value: Any?) {
        // Upstream must emit only AppState; null or any other type makes this cast throw.
        val appState = value as AppState
        val previewMonitorUrlString =
            PreviewUiSelectors.previewMonitorUrlString.invoke(appState)
        // Forwarded on every state emission, even when the URL string is unchanged.
        downstream.emit(previewMonitorUrlString)
    }
}
