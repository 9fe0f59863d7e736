/*
 * Maps every app state to its SdkMode through the selector that getSdkMode returns.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.getSdkMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import store.MapState as AppState

class AttachModeFlow(
    private val upstream: Flow<AppState>
) : Flow<SdkMode> {
    override suspend fun collect(collector: FlowCollector<SdkMode>) {
        // getSdkMode() is called anew for every state, not once per collection.
        upstream.map { state ->
            getSdkMode().invoke(state)
        }.collect(collector)
    }
}
