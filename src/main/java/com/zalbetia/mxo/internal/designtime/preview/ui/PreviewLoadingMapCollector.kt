package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * Flow collector that maps to the preview loading state.
 */
class PreviewLoadingMapCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    /**
     * Emits the preview loading state to downstream.
     *
     * @param value [AppState]
     */
    override suspend fun emit(value: Any?) {
        // Upstream must emit only AppState; null or any other type makes this cast throw.
        val appState = value as AppState
        val previewLoading = PreviewUiSelectors.previewLoading.invoke(appState)
        // Forwards every state emission, repeating unchanged loading flags.
        downstream.emit(previewLoading)
    }
}
