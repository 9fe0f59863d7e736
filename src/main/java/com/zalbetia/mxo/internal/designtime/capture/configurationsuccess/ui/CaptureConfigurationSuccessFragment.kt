/*
 * Shows a header and a message with one action button, and sends taps on that button to a
 * presenter. The presenter comes from the ServiceLocator under a design-time key. `setupBinding`
 * wires the button to `onButtonClick`, and `attachPresenter` registers this fragment as the
 * presenter's view. The presenter then pushes its text back through `showHeaderAndMessage`. Every
 * override catches and logs its exceptions instead of throwing them.
 */
package com.zalbetia.mxo.internal.designtime.capture.configurationsuccess.ui

import android.content.Context
import android.view.View
import presenter2.CaptureConfigurationSuccessPresenter
import presenter2.CaptureConfigurationSuccessView
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment
import app.ui.holders.ButtonsTextHolder
import app.res.loggerForFragment as loggerForContext

/**
 * The [CaptureConfigurationSuccessFragment] [CaptureConfigurationSuccessView]
 */
internal class CaptureConfigurationSuccessFragment : UiViewBaseScopeFragment<
    CaptureConfigurationSuccessView,
    CaptureConfigurationSuccessPresenter,
    ButtonsTextHolder
>(), CaptureConfigurationSuccessView {

    private fun onButtonClick(view: View) {
        try {
            // When presenter lookup failed, the presenter is null and a tap does nothing.
            presenter?.onActionClicked()
        } catch (e: Exception) {
            loggerForContext().error(e)
        }
    }

    override fun createBinding(context: Context): ButtonsTextHolder {
        return ButtonsTextHolder(context)
    }

    override fun createPresenter(): CaptureConfigurationSuccessPresenter? {
        return try {
            // A null locator or an object of the wrong type gives null here instead of an
            // exception, and this catch takes any Throwable.
            ServiceLocator.getInstance()?.locate(
                ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_CONFIGURATION_SUCCESS_PRESENTER,
                false
            ) as? CaptureConfigurationSuccessPresenter
        } catch (t: Throwable) {
            loggerForContext().error(t)
            null
        }
    }

    override fun setupBinding(binding: ButtonsTextHolder) {
        try {
            binding.actionButton?.setOnClickListener(this::onButtonClick)
        } catch (e: Exception) {
            loggerForContext().error(e)
        }
    }

    override fun attachPresenter(presenter: CaptureConfigurationSuccessPresenter) {
        try {
            presenter.attachView(this)
        } catch (e: Exception) {
            loggerForContext().error(e)
        }
    }

    override fun showHeaderAndMessage(header: CharSequence, message: CharSequence) {
        try {
            // If `screen` is null, neither text is set; the header goes to the title view and the
            // message to the subtitle view.
            screen?.titleView?.text = header
            screen?.subtitleView?.text = message
        } catch (e: Exception) {
            loggerForContext().error(e)
        }
    }
}
