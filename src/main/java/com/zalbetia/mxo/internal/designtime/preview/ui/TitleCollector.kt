package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector
import panel.PreviewPanel

/**
 * Flow collector that drives [PreviewPanel] setTitle calls.
 */
internal class TitleCollector(private val presenter: StateConnectedPreviewPanelPresenter) :
    FlowCollector<Any?> {
    /**
     * Called when the preview name state changes.
     */
    suspend fun onTextChanged(previewName: String) {
        // Stored before the view check, so the name is kept even while no view is attached.
        presenter.previewName = previewName
        presenter.view?.setTitle(previewName)
    }

    override suspend fun emit(value: Any?) {
        // Null or a non-String value makes this cast throw.
        onTextChanged(value as String)
    }
}
