package com.zalbetia.mxo.internal.designtime.dradanex.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the network state and forwards it to the presenter.
 */
internal class NetworkStateCollector(
    private val presenter: DradanexStateConnectedPresenter
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onNetworkStateChanged(value)
    }

    private fun onNetworkStateChanged(value: Boolean) {
        // The presenter is updated even when no view is attached.
        presenter.setOnline(value)
    }
}
