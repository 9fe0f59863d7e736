/*
 * Maps every app state to whether the preview panel is open, re-running the mapping each time it
 * is collected.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import store.MapState as AppState

class AttachActiveFlow(
    private val upstream: Flow<AppState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing deduplicates here, so successive states with the same open flag each emit again.
        upstream.map { state ->
            PreviewUiSelectors.previewPanelOpen(state)
        }.collect(collector)
    }
}
