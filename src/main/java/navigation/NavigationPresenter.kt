package navigation

import presentation.BaseView
import com.zalbetia.mxo.internal.designtime.ui.*

/**
 * What the admin mode's views ask of their presenter.
 */
interface NavigationPresenter {
    fun attach(view: BaseView)

    fun onBackPressed()

    fun goBack() = onBackPressed()

    fun detach()
}
