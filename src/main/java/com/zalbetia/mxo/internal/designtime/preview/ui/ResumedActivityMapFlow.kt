package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps to the resumed activity state.
 */
class ResumedActivityMapFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Collects [upstream] and emits the resumed activity to [downstream].
     */
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        // Each collect call gets its own mapping collector; upstream exceptions and cancellation
        // pass through.
        upstream.collect(ResumedActivityMapCollector(downstream))
    }
}
