package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.phoneconfiguration.PhoneConfigurationSelectors
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * Flow collector that maps to the phone display height state.
 */
class PhoneDisplayHeightMapCollector(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?>
{
    /**
     * Emits the phone display height to downstream.
     *
     * @param value [AppState]
     */
    override suspend fun emit(value: Any?) {
        // Upstream must emit only AppState; null or any other type makes this cast throw and stops
        // the flow.
        val appState = value as AppState
        val phoneDisplayHeight = PhoneConfigurationSelectors.displayHeight.invoke(appState)
        // Emits on every state emission, even when the height is unchanged, since there is no
        // deduplication here.
        downstream.emit(phoneDisplayHeight)
    }
}
