/*
 * Only records each SdkMode as the presenter's currentMode. It never touches the view or sdkMode.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import kotlinx.coroutines.flow.FlowCollector

internal class AttachModeResetListener(
    private val presenter: StateConnectedPreviewPanelPresenter
) : FlowCollector<SdkMode> {
    override suspend fun emit(value: SdkMode) {
        presenter.currentMode = value
    }
}
