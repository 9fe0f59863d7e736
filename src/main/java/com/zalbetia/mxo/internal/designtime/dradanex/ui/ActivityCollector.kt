package com.zalbetia.mxo.internal.designtime.dradanex.ui

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the current activity and forwards it to the presenter's view.
 */
internal class ActivityCollector(
    private val presenter: DradanexStateConnectedPresenter,
) : FlowCollector<Activity> {

    override suspend fun emit(value: Activity) {
        onActivityChanged(value)
    }

    private fun onActivityChanged(value: Activity) {
        // Activity changes that arrive while no view is attached are dropped, not replayed when a
        // view attaches.
        presenter.view?.onActivityChanged(value)
    }
}
