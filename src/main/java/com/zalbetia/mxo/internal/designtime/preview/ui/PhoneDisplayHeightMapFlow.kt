package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps to the phone display height state.
 */
class PhoneDisplayHeightMapFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Collects [upstream] and emits the phone display height to [downstream].
     */
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        // Each collect call gets its own mapping collector; upstream exceptions and cancellation
        // pass straight through.
        upstream.collect(PhoneDisplayHeightMapCollector(downstream))
    }
}
