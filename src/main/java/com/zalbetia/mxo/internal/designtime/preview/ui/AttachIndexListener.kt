/*
 * Passes each Int to the view's setIndex, does nothing without a view, and caches nothing.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector

internal class AttachIndexListener(
    private val presenter: StateConnectedPreviewPanelPresenter
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        presenter.view?.setIndex(value)
    }
}
