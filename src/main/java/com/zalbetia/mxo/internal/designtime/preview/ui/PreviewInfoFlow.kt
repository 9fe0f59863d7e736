/*
 * Exposes the app state flow as a PreviewState flow. Nothing runs until collect is called, and
 * each call subscribes to the upstream again through a new PreviewInfoCollector.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import previewpanel.PreviewState
import store.MapState as AppState

internal class PreviewInfoFlow(
    private val upstream: Flow<AppState>,
) : Flow<PreviewState> {
    override suspend fun collect(collector: FlowCollector<PreviewState>) {
        upstream.collect(
            PreviewInfoCollector(
                downstream = collector,
            ),
        )
    }
}
