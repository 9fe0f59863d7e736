package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.activitylifecycle.ActivityLifecycleSelectors
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * Flow collector that maps to the resumed activity state.
 */
class ResumedActivityMapCollector(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?>
{
    /**
     * Emits the resumed activity to downstream.
     *
     * @param value [AppState]
     */
    override suspend fun emit(value: Any?) {
        // Upstream must emit only AppState; null or any other type makes this cast throw and ends
        // collection.
        val appState = value as AppState
        val resumedActivity =
            ActivityLifecycleSelectors.activityLifecycleResumedActivity.invoke(appState)
        // Forwarded on every state emission, even if the resumed activity is unchanged.
        downstream.emit(resumedActivity)
    }
}
