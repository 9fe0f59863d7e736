/*
 * Shows a switch and two buttons for turning file logging on or off, and passes the user's choices
 * to a presenter taken from the service locator. bindPresenter attaches the view, turns the
 * switch's checked-change callbacks into a flow, debounces it, and collects it with
 * LoggingToggleCollector, which calls updateLogging. The buttons call enableLogging and
 * disableLogging directly. The presenter pushes state back through setEnabled, and updatingSwitch
 * is the state that lets the listener and the collector tell those programmatic changes apart from
 * the user's. Failures are logged, not thrown.
 */
package com.zalbetia.mxo.internal.designtime.adminconfig.ui

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.getDesigntimeAdminConfigPresenter
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment
import app.errors.ErrorCode
import app.ui.holders.SwitchButtonsHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import app.res.loggerForFragment
import presenter.AdminConfigPresenter
import presenter.AdminConfigView

/**
 * The opt-in is required because debounce is marked as a preview API in kotlinx.coroutines.
 */
@OptIn(FlowPreview::class)
internal class AdminConfigScopeFragment :
    UiViewBaseScopeFragment<AdminConfigView, AdminConfigPresenter, SwitchButtonsHolder>(),
    AdminConfigView {
    /**
     * Proxy value to control logic that depends on the value of [SwitchCompat.isChecked]
     * and ensure that it is not processed in response to programmatic updates.
     */
    private val updatingSwitch = AtomicBoolean(false)

    override fun createView(context: Context) = SwitchButtonsHolder(context)

    /**
     * If the lookup throws, the error is logged under ERROR_OPENING_ACTIVITY and null is returned
     * instead of a presenter.
     */
    override fun loadPresenter(): AdminConfigPresenter? =
        try {
            ServiceLocator.getInstance().getDesigntimeAdminConfigPresenter()
        } catch (e: Exception) {
            loggerForFragment().log(ErrorCode.ERROR_OPENING_ACTIVITY, e)
            null
        }

    override fun bindPresenter(presenter: AdminConfigPresenter) {
        try {
            presenter.attachView(this)
            // Collection runs inside scope until that scope is cancelled. Cancellation closes the
            // callbackFlow, which runs the awaitClose action.
            scope.launch {
                try {
                    (
                        screen
                            ?.switch
                            ?.let { switchButton ->
                                callbackFlow<Boolean> {
                                    // The forwarder wraps this producer scope, so each user change
                                    // becomes one Boolean sent into the flow's channel.
                                    val forwarder = CheckedChangeForwarder(channel = this)
                                    // Programmatic updates are dropped here, while the flag is still set.
                                    switchButton.setOnCheckedChangeListener { button, isChecked ->
                                        if (!updatingSwitch.get()) {
                                            forwarder.onCheckedChanged(button, isChecked)
                                        }
                                    }
                                    // Suspends the producer while the flow is collected. When
                                    // collection ends, the switch's listener is removed, so the
                                    // switch no longer holds the channel.
                                    awaitClose(ClearCheckListenerAction(switchButton))
                                }
                            }
                            ?: emptyFlow()
                    )
                        // Debounce switch changes before forwarding them to the presenter. Each
                        // one is the user's, so a value equal to the last one forwarded still
                        // passes: the store may have changed in between.
                        .debounce(100.toDuration(DurationUnit.MILLISECONDS))
                        .collect(
                            collector =
                                LoggingToggleCollector(
                                    fragment = this@AdminConfigScopeFragment,
                                    presenter = presenter
                                )
                        )
                } catch (t: Throwable) {
                    this@AdminConfigScopeFragment.loggerForFragment().error(t)
                }
            }
            // The second button enables logging and the first disables it. Neither goes through
            // the debounce or the updatingSwitch check.
            screen?.secondButton?.setOnClickListener { onEnableClick(presenter, it) }
            screen?.firstButton?.setOnClickListener { onDisableClick(presenter, it) }
        } catch (e: Exception) {
            loggerForFragment().log(ErrorCode.ERROR_OPENING_ACTIVITY, e)
        }
    }

    /**
     * The flag is raised before isChecked is assigned and lowered afterwards. Because of this
     * order, the listener in bindPresenter sees it set and drops the change this assignment
     * triggers.
     */
    override fun setEnabled(enabled: Boolean) {
        try {
            updatingSwitch.set(true)
            screen
                ?.switch
                ?.apply { isChecked = enabled }
            updatingSwitch.set(false)
        } catch (e: Exception) {
            loggerForFragment().error(e)
        }
    }

    /**
     * This Event Handler Will emit logging toggle state change.
     */
    private class CheckedChangeForwarder(
        private val channel: ProducerScope<Boolean>
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // trySend does not suspend, which suits a UI callback. Its result is ignored, so a
            // value sent after the channel closes is dropped.
            channel.trySend(isChecked)
        }
    }

    /**
     * Will clear switch button check listener.
     */
    private class ClearCheckListenerAction(
        private val button: CompoundButton
    ) : () -> Unit {
        override fun invoke() {
            clearListener()
        }

        fun clearListener() {
            // Passing null detaches the listener that bindPresenter installed.
            button.setOnCheckedChangeListener(null)
        }
    }

    /**
     * This Event Handler will collect event of flow.
     */
    private class LoggingToggleCollector(
        private val fragment: AdminConfigScopeFragment,
        private val presenter: AdminConfigPresenter
    ) : FlowCollector<Boolean> {
        /**
         * Example: if the user turns the switch on at 0 ms and off at 50 ms, only false reaches
         * this method, about 100 ms after the second change.
         */
        override suspend fun emit(value: Boolean) = handleValue(value)

        /**
         * Handle toggle state change as this will not consider programmatic updates.
         */
        private suspend fun handleValue(isChecked: Boolean) {
            // The flag is checked a second time when the debounced value arrives. A value
            // delivered while setEnabled is updating the switch is therefore not sent to the
            // presenter.
            if (!fragment.updatingSwitch.get()) {
                presenter.updateLogging(isChecked)
            }
        }
    }

    private companion object {
        /**
         * Wired to the second button's click listener. It turns logging on through the presenter
         * and does not read the view.
         */
        fun onEnableClick(
            presenter: AdminConfigPresenter,
            v: View
        ) = presenter.enableLogging()

        /**
         * Wired to the first button's click listener. It turns logging off through the presenter.
         */
        fun onDisableClick(
            presenter: AdminConfigPresenter,
            v: View
        ) = presenter.disableLogging()
    }
}
