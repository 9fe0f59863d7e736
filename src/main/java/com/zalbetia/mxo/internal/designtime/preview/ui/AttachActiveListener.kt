/*
 * Reacts to the panel-open flag. On true it replays every value the presenter has cached onto its
 * view. On false it hides the view.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import kotlinx.coroutines.flow.FlowCollector
import previewpanel.DeviceStateMapper
import previewpanel.PreviewOptions

internal class AttachActiveListener(
    private val presenter: StateConnectedPreviewPanelPresenter
) : FlowCollector<Boolean> {
    @Suppress("UseIfInsteadOfWhen")
    override suspend fun emit(value: Boolean) {
        when (value) {
            true -> {
                // A true flag does nothing unless both an activity and a view exist, and this
                // listener never retries. The view stays out of sync until the next true arrives.
                presenter.activity?.let { activity ->
                    presenter.view?.run {
                        setActivity(activity)
                        // Missing cached values fall back to defaults: an empty URL, a fresh
                        // PreviewOptions and DESIGN_TIME_OFF.
                        setPreviewUrl(presenter.previewUrl ?: "")
                        setPreviewName(presenter.previewName)
                        setPreviewOptions(presenter.previewView ?: PreviewOptions())
                        setSdkMode(presenter.sdkMode ?: SdkMode.DESIGN_TIME_OFF)
                        setReady(presenter.ready)
                        // Primary and secondary configs are pushed only when cached, so an absent
                        // one leaves whatever the view already shows.
                        presenter.primaryConfig?.let { config ->
                            setPrimaryConfig(
                                config.config,
                                DeviceStateMapper.map(config.deviceInformation)
                            )
                        }
                        presenter.secondaryConfig?.let { config ->
                            setSecondaryConfig(
                                config.config,
                                DeviceStateMapper.map(config.deviceInformation)
                            )
                        }
                    }
                }
            }
            false -> presenter.view?.hide()
        }
    }
}
