/*
 * Turns an app state flow into a flow of raw identity tids. Each collect call subscribes to the
 * upstream anew and wraps the caller's collector in an IdentityTidCollector.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

internal class IdentityTidFlow(
    private val upstream: Flow<AppState>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            IdentityTidCollector(
                downstream = collector,
            ),
        )
    }
}
