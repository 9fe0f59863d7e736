package com.zalbetia.mxo.internal.designtime.dradanex.ui

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState as AppState

/**
 * A class defining the flow of the activity.
 *
 * @param upstream The upstream flow.
 */
internal class ActivityFlow(
    private val upstream: Flow<AppState>,
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        // This suspends for as long as upstream runs; cancelling the caller stops forwarding
        // activities.
        return upstream.collect(ActivityMapper(collector))
    }
}
