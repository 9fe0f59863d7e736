package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class defining the flow of the SDK mode.
 *
 * @param upstream The upstream flow.
 */
internal class SdkModeFlow(
    private val upstream: Flow<AppState>,
) : Flow<SdkMode> {

    /**
     * Each collect call wraps the collector in a new mapper and collects upstream anew.
     */
    override suspend fun collect(collector: FlowCollector<SdkMode>) {
        upstream.collect(SdkModeMapper(collector))
    }
}
