package title

import title.TitleView
import com.zalbetia.mxo.internal.designtime.ui.*

/**
 * What the admin mode's views ask of their presenter.
 */
interface TitlePresenter {
    fun attach(theView: TitleView)

    fun detach()
}
