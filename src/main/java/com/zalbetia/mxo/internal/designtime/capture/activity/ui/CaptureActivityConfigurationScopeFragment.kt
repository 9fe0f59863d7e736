package com.zalbetia.mxo.internal.designtime.capture.activity.ui

import android.content.Context
import androidx.core.widget.doAfterTextChanged
import app.activitytype.model.ActivityType
import app.customer.ElveLor
import app.tracking.CaptureActivityConfiguration
import app.ui.holders.LoginFormHolder
import capture.presenter.CaptureView
import captureactivity.CaptureActivityConfigurationPresenter
import com.zalbetia.mxo.R
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.getDesignTimeCaptureActivityConfigurationPresenter
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment
import propositions2.Proposition

/**
 * The admin mode's capture activity configuration, which the popover's region and activity rows
 * open: the activity's name, whether it is enabled and whether it counts as a completion, its
 * activity type (the first button opens the activity type list) and its proposition and customer
 * attribute (the second opens the proposition list). Saving is the menu's item, which the
 * presenter registers.
 */
internal class CaptureActivityConfigurationScopeFragment :
    UiViewBaseScopeFragment<CaptureView, CaptureActivityConfigurationPresenter, LoginFormHolder>(),
    CaptureView {

    /** What the second button shows: the chosen proposition and customer attribute. */
    private var proposition: String? = null
    private var attribute: String? = null

    override fun createBinding(context: Context) = LoginFormHolder(context)

    override fun createPresenter(): CaptureActivityConfigurationPresenter? =
        ServiceLocator.instance.getDesignTimeCaptureActivityConfigurationPresenter()

    override fun setupViews(binding: LoginFormHolder) {
        binding.switchPrimary.setText(R.string.mxo_captureActivityEnabled)
        binding.switchSecondary.setText(R.string.mxo_captureActivityCompletion)
        binding.primaryButton.setText(R.string.mxo_captureActivityType)
        binding.secondaryButton.setText(R.string.mxo_captureActivityProposition)
        binding.editText.doAfterTextChanged { presenter?.onActivityChanged(it?.toString().orEmpty()) }
        binding.switchPrimary.setOnCheckedChangeListener { _, checked -> presenter?.onFlagChanged(checked) }
        binding.switchSecondary.setOnCheckedChangeListener { _, checked -> presenter?.onToggleChanged(checked) }
        binding.primaryButton.setOnClickListener { presenter?.onCaptureReset() }
        binding.secondaryButton.setOnClickListener { presenter?.onCaptureStopped() }
    }

    override fun bindPresenter(presenter: CaptureActivityConfigurationPresenter) = presenter.attachView(this)

    override fun onStart() {
        super.onStart()
        presenter?.onViewStarted()
    }

    override fun onDestroyView() {
        presenter?.onDetach()
        super.onDestroyView()
    }

    override fun showActivity(configuration: CaptureActivityConfiguration) {
        val binding = getBindingOrNull() ?: return
        val name = configuration.name?.toString().orEmpty()
        // The name is set only when it differs, so the field's own edits don't come back to it.
        if (binding.editText.text?.toString().orEmpty() != name) binding.editText.setText(name)
        binding.switchPrimary.isChecked = configuration.enabled
        binding.switchSecondary.isChecked = configuration.completion
    }

    override fun showActivityType(activityType: ActivityType) {
        getBindingOrNull()?.primaryButton?.text = activityType.name?.toString() ?: getString(R.string.mxo_captureActivityType)
    }

    override fun showElveLor(elveLor: ElveLor) {
        attribute = elveLor.name?.toString()
        showChoice()
    }

    override fun showProposition(proposition: Proposition) {
        this.proposition = proposition.name?.toString()
        showChoice()
    }

    private fun showChoice() {
        val choice = listOfNotNull(proposition, attribute).joinToString(" / ")
        getBindingOrNull()?.secondaryButton?.text = choice.ifEmpty { getString(R.string.mxo_captureActivityProposition) }
    }
}
