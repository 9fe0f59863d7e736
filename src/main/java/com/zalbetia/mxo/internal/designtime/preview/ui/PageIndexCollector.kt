package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector
import panel.PreviewPanel

/**
 * Flow collector that drives [PreviewPanel] setPageIndex calls.
 */
internal class PageIndexCollector(private val presenter: StateConnectedPreviewPanelPresenter) :
    FlowCollector<Any?> {
    /**
     * Called when the preview page index state changes.
     */
    suspend fun onPageIndexChanged(pageIndex: Int) {
        // With no view attached the index is dropped; this collector keeps no copy.
        presenter.view?.setPageIndex(pageIndex)
    }

    override suspend fun emit(value: Any?) {
        // Null or a non-Int value makes this cast throw.
        onPageIndexChanged(value as Int)
    }
}
