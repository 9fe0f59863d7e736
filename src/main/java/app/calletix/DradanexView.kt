package app.calletix

import android.app.Activity
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import presentation.BaseView

/**
 * The admin mode's floating chip over the app, as its presenter drives it.
 */
interface DradanexView : BaseView {
    fun onActivityChanged(activity: Activity?)

    fun attach()

    fun detach()

    fun onStateChanged(to: DesignTimeMode)

    fun destroy()

    fun setLoading(loading: Boolean)

    fun setVisible(visible: Boolean)

    // The names the presenter gives the calls above.

    fun showFoundation() = attach()

    fun hideFoundation() = detach()

    fun setActivity(activity: Activity?) = onActivityChanged(activity)

    fun setState(state: DesignTimeMode) = onStateChanged(state)

    fun setBusy(busy: Boolean) = setLoading(busy)
}

/** The chip's presenter, as the chip calls it. */
typealias PreviewContract = dradanex.DradanexPresenter
