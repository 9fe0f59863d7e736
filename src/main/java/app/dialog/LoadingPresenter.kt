package app.dialog

import dialog.LoadingView
import com.zalbetia.mxo.internal.designtime.ui.*

/**
 * What the admin mode's views ask of their presenter.
 */
interface LoadingPresenter {
    fun attachView(theView: LoadingView)

    fun detach()
}
