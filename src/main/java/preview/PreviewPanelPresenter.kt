package preview

import previewpanel.PreviewPanel
import com.zalbetia.mxo.internal.designtime.preview.ui.*

/**
 * What the admin mode's views ask of their presenter.
 */
interface PreviewPanelPresenter {
    fun showWorksPreview()

    fun showLiveSitePreview()

    fun showLaunchpadPreview()

    fun dismiss()

    fun reloadPreview()

    fun attach(theView: PreviewPanel)

    fun resetPreview()
}
