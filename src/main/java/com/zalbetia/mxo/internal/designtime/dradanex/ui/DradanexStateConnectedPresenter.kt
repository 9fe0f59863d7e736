/*
 * Keeps local copies of several store state slices and uses them to decide which action a tap or
 * long tap dispatches. attach starts one collector per slice. The mode, visibility, permission and
 * connection collectors push changes to the view, while the others only set fields. Both tap
 * handlers read those fields in a fixed priority: stopped, offline, mode ready, parameters
 * missing, invalid configuration, then not ready. Until attach has run and each flow has emitted,
 * the fields keep their defaults, so early taps act on those defaults.
 */
package com.zalbetia.mxo.internal.designtime.dradanex.ui

import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.configuration.changeSdkMode
import com.zalbetia.mxo.internal.designtime.preview.ui.PreviewAction
import store.EmptyStore as FlowStore
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDradanex
import contract.PokerchipStateContract
import dispatchers.CoroutineDispatchers
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import messages.SystemCodeAction
import permission.requestPermissionAction
import presentation.BasePresenter
import status.notReadyAction

/**
 * Presenter for the connected dradanex. It mirrors store state into local fields so that taps can
 * be decided without reading the store.
 */
internal class DradanexStateConnectedPresenter(
    private val store: FlowStore,
    logger: Logger,
    epicDispatchers: CoroutineDispatchers
) : BasePresenter<PokerchipStateContract.View>(epicDispatchers, logger), PokerchipStateContract.Presenter {

    /**
     * Starts as true, so a tap before the first debounced isOnline value arrives is handled as
     * online.
     */
    private var online = true

    /**
     * Shared debounce window for the mode, online and visibility flows. A value is delivered only
     * after 100 ms with no newer state.
     */
    private val throttleMillis = 100.milliseconds

    /**
     * Set only from the debounced sdkMode flow, so it can trail the store by at least the debounce
     * window.
     */
    private var currentMode = SdkMode.DESIGN_TIME_OFF

    /**
     * Target mode when a long tap leaves a preview mode. This flow is not debounced, so it updates
     * as soon as the store changes.
     */
    private var previousMode = SdkMode.DESIGN_TIME_OFF

    /**
     * When true, taps switch modes. When false, taps report why the mode is not ready.
     */
    private var modeReady = false

    private var parametersMissing = false

    private var configurationValid = false

    /**
     * When true, both tap handlers return without dispatching. Permission requests are not
     * affected.
     */
    private var stopped = false

    override fun attach(theView: PokerchipStateContract.View) {
        super.attach(theView)

        // The try only covers starting the coroutines. launch returns at once, so exceptions
        // thrown later inside a collector do not reach this catch.
        try {
            // long running flows that are collected to react to store updates
            scope.launch {
                // Not debounced, so a stop takes effect on the next tap.
                store.sharedFlow
                    .map { state -> state.isDradanexStopped }
                    .distinctUntilChanged()
                    .collect { isStopped -> stopped = isStopped }
            }

            scope.launch {
                store.sharedFlow
                    .map { state -> state.previousSdkMode }
                    .distinctUntilChanged()
                    .collect { mode -> previousMode = mode }
            }

            // Debounce runs before distinctUntilChanged, so only settled values are compared. For
            // example, OFF then ON then OFF within 100 ms ends as OFF, which equals the last
            // delivered value, so nothing reaches the view.
            scope.launch {
                store.sharedFlow
                    .map { state -> state.sdkMode }
                    .debounce(throttleMillis)
                    .distinctUntilChanged()
                    .collect { mode ->
                        currentMode = mode
                        // With no view attached, the view update is skipped, but currentMode has
                        // already been set.
                        view?.updateSdkMode(mode)
                    }
            }

            scope.launch {
                store.sharedFlow
                    .map { state -> state.isOnline }
                    .debounce(throttleMillis)
                    .distinctUntilChanged()
                    .collect { isOnline -> online = isOnline }
            }

            // Visibility is not stored locally; it only drives the view.
            scope.launch {
                store.sharedFlow
                    .map { state -> state.isDradanexVisible }
                    .debounce(throttleMillis)
                    .distinctUntilChanged()
                    .collect { isVisible -> view?.updateVisibility(isVisible) }
            }

            scope.launch {
                store.sharedFlow
                    .map { state -> state.isPermissionGranted }
                    .distinctUntilChanged()
                    .collect { isGranted -> view?.updatePermission(isGranted) }
            }

            scope.launch {
                store.sharedFlow
                    .map { state -> state.isConfigurationValid }
                    .distinctUntilChanged()
                    .collect { isValid -> configurationValid = isValid }
            }

            scope.launch {
                store.sharedFlow
                    .map { state -> state.isModeReady }
                    .distinctUntilChanged()
                    .collect { isReady -> modeReady = isReady }
            }

            scope.launch {
                store.sharedFlow
                    .map { state -> state.areParametersMissing }
                    .distinctUntilChanged()
                    .collect { missing -> parametersMissing = missing }
            }

            scope.launch {
                store.sharedFlow
                    .map { state -> state.isConnected }
                    .distinctUntilChanged()
                    .collect { isConnected -> view?.updateConnection(isConnected) }
            }
        } catch (e: Exception) {
            // Only failures while launching the collectors are logged here.
            logger.log(e)
        }
    }

    override fun onTap() {
        try {
            // Stopped wins over every other check, so no message or mode change is dispatched.
            if (stopped) {
                return
            }
            // Being offline is reported before any readiness or configuration check.
            if (!online) {
                store.dispatch(
                    SystemCodeAction.Show(
                        SystemCodeNetwork.NO_INTERNET
                    )
                )
            } else if (modeReady) {
                // switch between modes
                when (currentMode) {
                    // Any preview mode is left by stopping the preview, not by choosing a mode
                    // here.
                    SdkMode.PREVIEW_LIVE, SdkMode.PREVIEW_WORKS, SdkMode.PREVIEW_LAUNCHPAD -> store.dispatch(PreviewAction.StopPreview)
                    // Design time ON and OFF toggle each other on a plain tap.
                    SdkMode.DESIGN_TIME_ON -> store.dispatch(
                        changeSdkMode(
                            SdkMode.DESIGN_TIME_OFF
                        )
                    )
                    SdkMode.DESIGN_TIME_OFF -> store.dispatch(
                        changeSdkMode(
                            SdkMode.DESIGN_TIME_ON
                        )
                    )
                    else -> Unit
                }
            } else if (parametersMissing) {
                // Reached only when online and not mode-ready. Missing parameters are reported
                // before an invalid configuration.
                store.dispatch(
                    SystemCodeAction.Show(
                        SystemCodeConfiguration.MISSING_PARAMETERS
                    )
                )
            } else if (!configurationValid) {
                store.dispatch(
                    SystemCodeAction.Show(
                        SystemCodeConfiguration.INVALID_CONFIGURATION
                    )
                )
            } else {
                // Fallback when the mode is not ready but the parameters are present and the
                // configuration is valid.
                store.dispatch(
                    notReadyAction()
                )
            }
        } catch (e: Exception) {
            // Dispatch failures are logged under the tap error code and not rethrown.
            logger.error(SystemCodeDradanex.TAP_ERROR, e)
        }
    }

    /**
     * Unlike the tap handlers, this ignores the stopped, online and readiness fields.
     */
    override fun onRequestPermission() {
        try {
            // request permission
            store.dispatch(
                requestPermissionAction()
            )
        } catch (e: Exception) {
            logger.error(SystemCodeDradanex.REQUEST_PERMISSION_ERROR, e)
        }
    }

    override fun onLongTap() {
        try {
            // Same priority of checks as onTap; only the mode transitions differ.
            if (stopped) {
                return
            }
            if (!online) {
                store.dispatch(
                    SystemCodeAction.Show(
                        SystemCodeNetwork.NO_INTERNET
                    )
                )
            } else if (modeReady) {
                // switch between modes
                when (currentMode) {
                    // From either design-time mode, a long tap enters PREVIEW_WORKS.
                    SdkMode.DESIGN_TIME_OFF, SdkMode.DESIGN_TIME_ON -> store.dispatch(
                        changeSdkMode(
                            SdkMode.PREVIEW_WORKS
                        )
                    )
                    // Leaves preview by restoring previousMode. For example, if previousMode is
                    // DESIGN_TIME_ON while in PREVIEW_LIVE, the long tap dispatches a change back
                    // to DESIGN_TIME_ON.
                    SdkMode.PREVIEW_LIVE, SdkMode.PREVIEW_WORKS, SdkMode.PREVIEW_LAUNCHPAD -> store.dispatch(
                        changeSdkMode(
                            previousMode
                        )
                    )
                    else -> Unit
                }
            } else if (parametersMissing) {
                store.dispatch(
                    SystemCodeAction.Show(
                        SystemCodeConfiguration.MISSING_PARAMETERS
                    )
                )
            } else if (!configurationValid) {
                store.dispatch(
                    SystemCodeAction.Show(
                        SystemCodeConfiguration.INVALID_CONFIGURATION
                    )
                )
            } else {
                store.dispatch(
                    notReadyAction()
                )
            }
        } catch (e: Exception) {
            // Logged under the long-tap error code and not rethrown.
            logger.error(SystemCodeDradanex.LONG_TAP_ERROR, e)
        }
    }
}
