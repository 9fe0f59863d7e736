/*
 * Maps each app state to its raw identity tid through IdentitySelectors and forwards the result
 * downstream in arrival order, including null results.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.identity.IdentitySelectors
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

internal class IdentityTidCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        val result = IdentitySelectors.identityTidRawSelector(value)
        downstream.emit(result)
    }
}
