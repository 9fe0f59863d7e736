package com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.ui

import android.content.Context
import androidx.core.widget.doAfterTextChanged
import app.capture3.CaptureAttributeConfiguration
import app.capture4.CaptureAttributeConfigurationPresenter
import app.capture4.SessionValidator
import app.customer.ElveLor
import app.ids.StringIds
import app.res.loggerForFragment
import app.ui.holders.ToggleFormHolder
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment

/**
 * The admin mode's capture attribute configuration: the captured point's name, whether it
 * captures, and its customer attribute, whose button opens the customer attribute list to choose
 * another. The capture itself is the menu's item, which the presenter registers.
 */
internal class CaptureAttributeConfigurationScopeFragment :
    UiViewBaseScopeFragment<SessionValidator, CaptureAttributeConfigurationPresenter, ToggleFormHolder>(),
    SessionValidator {

    /** True once the screen was left, so that coming back reloads what was chosen meanwhile. */
    private var left = false

    override fun createBinding(context: Context) = ToggleFormHolder(context)

    override fun createPresenter(): CaptureAttributeConfigurationPresenter? =
        try {
            ServiceLocator.instance?.locate(
                ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_CONFIGURATION_PRESENTER,
                false,
            ) as? CaptureAttributeConfigurationPresenter
        } catch (e: Exception) {
            loggerForFragment().error(e)
            null
        }

    override fun setupViews(binding: ToggleFormHolder) {
        binding.switch.setText(StringIds.captureAttributeConfiguration)
        binding.button.setText(StringIds.customerAttributes)
        binding.editText.doAfterTextChanged { presenter?.onUrlChanged(it?.toString()) }
        binding.switch.setOnCheckedChangeListener { _, checked -> presenter?.setCaptureEnabled(checked) }
        binding.button.setOnClickListener { presenter?.refreshCaptureState() }
    }

    override fun bindPresenter(presenter: CaptureAttributeConfigurationPresenter) {
        try {
            presenter.attachView(this)
        } catch (e: Exception) {
            loggerForFragment().error(e)
        }
    }

    override fun onResume() {
        super.onResume()
        if (left) presenter?.loadCaptureData()
    }

    override fun onPause() {
        super.onPause()
        left = true
    }

    override fun onDestroyView() {
        presenter?.reset()
        super.onDestroyView()
    }

    override fun showCaptureConfiguration(config: CaptureAttributeConfiguration) {
        val binding = getBindingOrNull() ?: return
        // The name is set only when it differs, so the field's own edits don't come back to it.
        if (binding.editText.text?.toString().orEmpty() != config.name.orEmpty()) binding.editText.setText(config.name)
        binding.switch.isChecked = config.enabled
    }

    override fun showElveLor(value: ElveLor) {
        getBindingOrNull()?.button?.text = value.name?.toString() ?: getString(StringIds.customerAttributes)
    }
}
