package app.menu

import presentation.BaseView
import com.zalbetia.mxo.internal.designtime.ui.*

/**
 * What the admin mode's views ask of their presenter.
 */
interface MenuPresenter {
    fun attach(view: BaseView)

    fun detach()
}
