package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.sdkMode
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class which maps the SDK mode.
 *
 * @param collector The next collector in the chain.
 */
internal class SdkModeMapper(
    private val collector: FlowCollector<SdkMode>,
) : FlowCollector<AppState> {

    override suspend fun emit(value: AppState) {
        // The mode is read from each upstream state and forwarded as it is, including repeats of
        // the same mode.
        return collector.emit(sdkMode(value))
    }
}
