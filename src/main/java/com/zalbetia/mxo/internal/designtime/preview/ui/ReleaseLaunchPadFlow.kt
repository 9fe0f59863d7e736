/*
 * Adapts the app state flow into a flow of nullable ConfigurationState values. Every collect call
 * wraps the caller's collector in a ReleaseLaunchPadCollector and collects the upstream, so each
 * collector gets its own subscription.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.ConfigurationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

internal class ReleaseLaunchPadFlow(
    private val upstream: Flow<AppState>,
) : Flow<ConfigurationState?> {
    override suspend fun collect(collector: FlowCollector<ConfigurationState?>) {
        upstream.collect(
            ReleaseLaunchPadCollector(
                downstream = collector,
            ),
        )
    }
}
