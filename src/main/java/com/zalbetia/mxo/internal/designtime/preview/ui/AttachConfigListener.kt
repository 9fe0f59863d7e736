/*
 * Stores each incoming configuration as the presenter's primary config and forwards non-null ones
 * to the view with mapped device information.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.ConfigurationState
import kotlinx.coroutines.flow.FlowCollector
import previewpanel.DeviceStateMapper

internal class AttachConfigListener(
    private val presenter: StateConnectedPreviewPanelPresenter
) : FlowCollector<ConfigurationState?> {
    override suspend fun emit(value: ConfigurationState?) {
        // This runs before the null check, so a null clears the value AttachActiveListener later
        // replays. The view keeps its old config.
        presenter.primaryConfig = value
        value?.run {
            presenter.view?.setPrimaryConfig(
                config,
                DeviceStateMapper.map(deviceInformation)
            )
        }
    }
}
