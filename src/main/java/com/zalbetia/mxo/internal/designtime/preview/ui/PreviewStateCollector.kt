/*
 * Records each PreviewState on the presenter before notifying the view. The presenter therefore
 * holds the latest state even while no view is attached.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector
import previewpanel.PreviewState

internal class PreviewStateCollector(
    private val presenter: StateConnectedPreviewPanelPresenter,
) : FlowCollector<PreviewState> {
    override suspend fun emit(value: PreviewState) {
        presenter.previewState = value
        presenter.view?.updatePreviewState(value)
    }
}
