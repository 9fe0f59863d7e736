package com.zalbetia.mxo.internal.designtime.preview.ui

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that updates the presenter's activity.
 */
internal class ActivityCollector(private val presenter: StateConnectedPreviewPanelPresenter) :
    FlowCollector<Any?> {
    /**
     * Called when the resumed activity changes.
     */
    suspend fun onActivityChanged(activity: Activity) {
        // Only stores the activity; nothing on the view is refreshed here.
        presenter.activity = activity
    }

    override suspend fun emit(value: Any?) {
        // A null or non-Activity value makes this cast throw and ends collection.
        onActivityChanged(value as Activity)
    }
}
