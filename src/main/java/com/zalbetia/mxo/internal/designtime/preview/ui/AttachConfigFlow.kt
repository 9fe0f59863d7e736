/*
 * Maps every app state through the releaseLive selector to a nullable ConfigurationState,
 * re-running the mapping for each collection.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.ConfigurationState
import com.zalbetia.mxo.internal.configuration.releaseLive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import store.MapState as AppState

class AttachConfigFlow(
    private val upstream: Flow<AppState>
) : Flow<ConfigurationState?> {
    override suspend fun collect(collector: FlowCollector<ConfigurationState?>) {
        // A null result is emitted as is, not filtered out, so collectors must handle null.
        upstream.map { state ->
            releaseLive.invoke(state)
        }.collect(collector)
    }
}
