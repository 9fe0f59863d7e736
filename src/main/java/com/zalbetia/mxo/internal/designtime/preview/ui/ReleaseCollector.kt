/*
 * Saves each release state on the presenter. When a state is present, its name and formatted date
 * are sent to the view.
 */
package com.zalbetia.mxo.internal.designtime.preview.ui

import com.zalbetia.mxo.internal.configuration.ConfigurationState
import kotlinx.coroutines.flow.FlowCollector
import previewpanel.formatDate

internal class ReleaseCollector(
    private val presenter: StateConnectedPreviewPanelPresenter,
) : FlowCollector<ConfigurationState?> {
    override suspend fun emit(value: ConfigurationState?) {
        // A null value is still stored and replaces the previous release, but the view is not
        // told. A missing date reaches the view as null.
        presenter.release = value
        if (value != null) {
            // The view is only updated when a release is known.
            presenter.view?.updateRelease(value.name, value.date?.let { formatDate(it) })
        }
    }
}
