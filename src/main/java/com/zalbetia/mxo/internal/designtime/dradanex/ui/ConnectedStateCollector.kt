/*
 * Receives connected-state booleans and turns each into a call on the presenter's current view:
 * true calls onConnected, false calls onDisconnected.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the connected state and forwards it to the presenter's view.
 */
internal class ConnectedStateCollector(
    private val presenter: DradanexStateConnectedPresenter,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onConnectionChanged(value)
    }

    private fun onConnectionChanged(value: Boolean) {
        // With no view attached the value is dropped, not stored.
        presenter.view?.run {
            when {
                value -> onConnected()
                else -> onDisconnected()
            }
        }
    }
}
