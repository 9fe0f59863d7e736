package com.zalbetia.mxo.internal.designtime.dradanex.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the online state, stores it on the presenter and forwards it to the presenter's view.
 */
internal class OnlineStateCollector(
    private val presenter: DradanexStateConnectedPresenter,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onOnlineStateChanged(value)
    }

    private fun onOnlineStateChanged(value: Boolean) {
        // The presenter is updated first, whether or not a view is attached; only the view call
        // depends on one.
        presenter.setStopped(value)
        presenter.view?.setOnlineState(value)
    }
}
