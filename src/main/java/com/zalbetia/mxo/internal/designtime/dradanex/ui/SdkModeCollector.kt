package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the SDK mode, stores it on the presenter and forwards it to the presenter's view.
 */
internal class SdkModeCollector(
    private val presenter: DradanexStateConnectedPresenter,
) : FlowCollector<SdkMode> {

    override suspend fun emit(value: SdkMode) {
        onSdkModeChanged(value)
    }

    private fun onSdkModeChanged(value: SdkMode) {
        // The mode is stored before the view check, so the presenter keeps it even without a view.
        presenter.currentMode = value
        presenter.view?.onSdkModeChanged(value)
    }
}
