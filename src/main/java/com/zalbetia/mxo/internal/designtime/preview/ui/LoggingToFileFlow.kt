/*
 * Derives a boolean flow from app states. Each collect call collects the upstream afresh through a
 * LoggingToFileCollector that feeds the caller's collector.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

internal class LoggingToFileFlow(
    private val upstream: Flow<AppState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            LoggingToFileCollector(
                downstream = collector,
            ),
        )
    }
}
