package app.preview

/**
 * What the preview panel asks of its host: to follow the panel while it shows, and to act on the
 * panel's buttons.
 */
interface PreviewActions {
    fun attach(view: PreviewView)

    fun detach()

    fun dismiss()

    fun selectTestMode()

    fun selectLaunchpad()

    fun selectWorks()

    fun selectLive()

    fun openPreview()
}
