/*
 * Applies the logging-to-file selector to each app state and forwards the resulting boolean to the
 * downstream collector.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.designtime.adminconfig.state.isLoggingToFileSelector
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

internal class LoggingToFileCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        // A selector is fetched from isLoggingToFileSelector() on every state, then applied to
        // that state.
        val result = isLoggingToFileSelector()(value)
        downstream.emit(result)
    }
}
