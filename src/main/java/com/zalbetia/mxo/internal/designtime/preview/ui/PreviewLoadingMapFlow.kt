package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps to the preview loading state.
 */
class PreviewLoadingMapFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Collects [upstream] and emits the preview loading state to [downstream].
     */
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        // Each collect call gets its own mapping collector; upstream exceptions and cancellation
        // pass through.
        upstream.collect(PreviewLoadingMapCollector(downstream))
    }
}
