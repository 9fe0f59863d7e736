/*
 * Stores each logging-to-file flag on the presenter, then pushes it to the view only if a view is
 * attached.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(
    private val presenter: StateConnectedPreviewPanelPresenter,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        presenter.loggingToFile = value
        presenter.view?.updateLoggingToFile(value)
    }
}
