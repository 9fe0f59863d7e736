/*
 * Maps every app state to the status bar height from PhoneConfigurationSelectors, emitting one Int
 * per upstream state.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.phoneconfiguration.PhoneConfigurationSelectors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import store.MapState as AppState

class AttachIndexFlow(
    private val upstream: Flow<AppState>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Equal heights from successive states are emitted again, since nothing deduplicates them.
        upstream.map { state ->
            PhoneConfigurationSelectors.statusBarHeight.invoke(state)
        }.collect(collector)
    }
}
