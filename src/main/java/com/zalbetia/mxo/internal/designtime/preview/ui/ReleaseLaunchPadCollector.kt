/*
 * Reads the release launch pad configuration out of each app state with releaseLaunchPad. The
 * result is forwarded to the downstream collector, including null results.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.ConfigurationState
import com.zalbetia.mxo.internal.configuration.releaseLaunchPad
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

internal class ReleaseLaunchPadCollector(
    private val downstream: FlowCollector<ConfigurationState?>,
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        val result = releaseLaunchPad(value)
        downstream.emit(result)
    }
}
