package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.previousDesignTimeMode
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * Flow collector that maps to the previous design time mode state.
 */
class PreviousDesignTimeModeMapCollector(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?>
{
    /**
     * Emits the previous design time mode to downstream.
     *
     * @param value [AppState]
     */
    override suspend fun emit(value: Any?) {
        // Upstream must emit only AppState; any other value, including null, makes this cast throw
        // and ends collection.
        val appState = value as AppState
        val previousDesignTimeMode = previousDesignTimeMode.invoke(appState)
        // Every state emission is forwarded, even when the mode has not changed.
        downstream.emit(previousDesignTimeMode)
    }
}
