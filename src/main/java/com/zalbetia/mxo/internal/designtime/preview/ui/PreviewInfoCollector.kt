/*
 * Projects each app state into a PreviewState and emits it downstream. The selector comes from
 * previewPanelVisibleInformation(), which is called again on every emission.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector
import previewpanel.PreviewState
import store.MapState as AppState

internal class PreviewInfoCollector(
    private val downstream: FlowCollector<PreviewState>,
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        val result = previewPanelVisibleInformation()(value)
        downstream.emit(result)
    }
}
