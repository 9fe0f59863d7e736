package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector
import panel.PreviewPanel

/**
 * Flow collector that drives [PreviewPanel] setLoading calls.
 */
internal class BooleanCollector(private val presenter: StateConnectedPreviewPanelPresenter) :
    FlowCollector<Any?> {
    /**
     * Called when the preview loading state changes.
     */
    suspend fun onFlagChanged(flag: Boolean) {
        // Uses whatever activity the presenter holds right now, as last set by ActivityCollector.
        presenter.view?.setLoading(flag, presenter.activity)
    }

    override suspend fun emit(value: Any?) {
        // Null or a non-Boolean value makes this cast throw.
        onFlagChanged(value as Boolean)
    }
}
