package com.zalbetia.mxo.internal.designtime.capture.activity.ui

import androidx.appcompat.widget.SwitchCompat
import app.auth.AuthToken
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture
import app.ui.holders.LoginFormHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import app.res.LoggerProvider
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Watches the configuration screen's switch and hands each settled value to the collector. Any failure is logged
 * as an activity configuration error.
 */
internal suspend fun CoroutineScope.runSuspend(fragment: CaptureActivityConfigurationScopeFragment, authToken: AuthToken) {
    try {
        // Create a flow that emits changes to the toggle button, debounces them to remove 'flip-flop' changes,
        // ensures the value really changed after debounce, then emits it to the collector.
        val loginFormHolder: LoginFormHolder? = fragment.loginFormHolder
        // With no holder or no switch this is an empty flow, so collection ends at once and the
        // collector never runs.
        val toggleButtonStateFlow: Flow<Boolean> = loginFormHolder?.switchSecondary?.let { toggleButton ->
            // Create a flow of toggle button changed events
            callbackFlow {
                // Only changes made after registration arrive; the switch's current state is never
                // emitted. trySend is used because the listener cannot suspend.
                val listener = SwitchCompat.OnCheckedChangeListener { _, isChecked ->
                    trySend(isChecked)
                }
                // This replaces any listener already set on the switch.
                toggleButton.setOnCheckedChangeListener(listener)
                awaitClose {
                    // Detach when collection stops so the switch no longer feeds a closed flow.
                    toggleButton.setOnCheckedChangeListener(null)
                }
            }
        } ?: emptyFlow()

        toggleButtonStateFlow
            .debounce(100.toDuration(DurationUnit.MILLISECONDS)) // Wait 100ms for the user to settle on a button setting
            .distinctUntilChanged() // Only emit on a change in value
            .collect(ConfigurationFlowCollector(fragment, authToken)) // Pass each value to the collector
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LoggerProvider.getLogger(fragment).error(SystemCodeCapture.ERROR_ACTIVITY_CONFIGURATION, e)
    }
}
