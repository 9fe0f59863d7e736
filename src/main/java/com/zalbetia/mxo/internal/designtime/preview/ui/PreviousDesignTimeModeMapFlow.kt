package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps to the previous design time mode state.
 */
class PreviousDesignTimeModeMapFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Collects [upstream] and emits the previous design time mode to [downstream].
     */
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        // A fresh collector wraps each downstream, so each collect call maps on its own; upstream
        // errors propagate unchanged.
        upstream.collect(PreviousDesignTimeModeMapCollector(downstream))
    }
}
