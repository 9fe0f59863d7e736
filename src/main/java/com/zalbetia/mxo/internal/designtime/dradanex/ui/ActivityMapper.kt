package com.zalbetia.mxo.internal.designtime.dradanex.ui

import android.app.Activity
import com.zalbetia.mxo.internal.activitylifecycle.ActivityLifecycleSelectors
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class which maps the activity state.
 *
 * @param collector The next collector in the chain.
 */
internal class ActivityMapper(
    private val collector: FlowCollector<Activity>,
) : FlowCollector<AppState> {

    override suspend fun emit(value: AppState) {
        // Each upstream state forwards the resumed activity from the lifecycle state again, even
        // when it has not changed.
        return collector.emit(ActivityLifecycleSelectors.activityLifecycleResumedActivity(value))
    }
}
