package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector
import panel.PreviewPanel

/**
 * Flow collector that drives [PreviewPanel] setUrl calls.
 */
internal class LabelCollector(private val presenter: StateConnectedPreviewPanelPresenter) :
    FlowCollector<Any?> {
    /**
     * Called when the preview URL state changes.
     */
    suspend fun onLabelChanged(previewUrl: String) {
        // Stored before the view check, so the URL is kept even while no view is attached.
        presenter.previewUrl = previewUrl
        presenter.view?.setUrl(previewUrl)
    }

    override suspend fun emit(value: Any?) {
        // Null or a non-String value makes this cast throw.
        onLabelChanged(value as String)
    }
}
