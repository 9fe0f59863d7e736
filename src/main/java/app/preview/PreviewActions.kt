package app.preview

import presentation.BaseView

/**
 * What the preview panel asks of its host: to follow the panel while it shows, and to act on the
 * panel's buttons.
 */
interface PreviewActions {
    fun attach(view: BaseView)

    fun detach()

    fun dismiss()

    fun openDesignTime()

    fun openLaunchpad()

    fun openWorks()

    fun openLivePreview()

    fun openSettings()
}
