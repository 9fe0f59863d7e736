package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps to the monitor URL state.
 */
class MonitorUrlMapFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Collects [upstream] and emits the monitor URL to [downstream].
     */
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        // Each collect call gets its own mapping collector; upstream errors pass through
        // unchanged.
        upstream.collect(MonitorUrlMapCollector(downstream))
    }
}
