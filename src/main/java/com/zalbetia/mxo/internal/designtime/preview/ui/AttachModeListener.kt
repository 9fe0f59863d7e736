/*
 * Caches each SdkMode on the presenter before updating the view, so AttachActiveListener can
 * replay it when the panel opens.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import kotlinx.coroutines.flow.FlowCollector

internal class AttachModeListener(
    private val presenter: StateConnectedPreviewPanelPresenter
) : FlowCollector<SdkMode> {
    override suspend fun emit(value: SdkMode) {
        presenter.sdkMode = value
        presenter.view?.setSdkMode(value)
    }
}
