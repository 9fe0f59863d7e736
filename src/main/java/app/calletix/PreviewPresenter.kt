/*
 * Turns tap and long-tap gestures into store dispatches, choosing each action from flags mirrored
 * out of the store's shared state flow. attachView starts one coroutine per selector; each maps
 * the state, drops repeated values (three of them after a debounce), and either pushes the value
 * to the attached view or caches it in a private field. The gesture handlers read only those
 * cached fields, so before the collectors emit they act on the initial defaults below. Exceptions
 * in the gesture and permission handlers are logged, not rethrown.
 */
package app.calletix

import app.auth.AuthorizationSelectors
import app.designtime2.createPermissionEffect
import app.errors.ErrorEvent
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import app.errors.ErrorType
import app.lifecycle2.ActivityProvider
import app.login.openingLoginActivityEffect
import app.logging3.Logger2
import app.dradanex.DradanexSelectors
import app.preview.PreviewPanelAction
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeSelectors
import app.release.SdkModeUpdater
import app.release.SiteConfigSelectors
import dispatchers.CoroutineDispatchers
import presentation.BasePresenter
import app.install.InstallStateFactory
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.actions.Action
import store.EmptyStore

class PreviewPresenter(
    private val store: EmptyStore,
    logger: Logger2,
    epicDispatchers: CoroutineDispatchers
) : BasePresenter<DradanexView>(epicDispatchers, logger), PreviewContract {

    /**
     * Mirrors token presence; while false the gesture handlers skip the mode switch and fall
     * through to the configuration checks and finally to opening login.
     */
    private var previewReady = false
    private var configValid = false
    private var missingParams = false
    private var busy = false
    /**
     * Last debounced SDK mode, read by both gesture handlers; stays DESIGN_TIME_OFF until the mode
     * flow first emits.
     */
    private var state = DesignTimeMode.DESIGN_TIME_OFF
    /**
     * Mode a long tap returns to when leaving any preview mode, fed from lastDesignTimeMode.
     */
    private var resumeState = DesignTimeMode.DESIGN_TIME_OFF
    /**
     * Starts true so a gesture before the connectivity flow emits is not rejected with
     * NO_INTERNET.
     */
    private var online = true

    // Debounce applied to the mode, busy and visibility flows
    private val debounceMillis = 100L

    /**
     * Checks run in a fixed order: busy ignores the gesture, offline reports NO_INTERNET, a
     * present token switches mode, then missing parameters, invalid configuration, else login.
     * Example: in DESIGN_TIME_ON a long tap requests PREVIEW_WORKS; once state updates, a second
     * long tap requests resumeState.
     */
    override fun onLongTap() {
        try {
            if (busy) return
            if (!online) store.dispatch(Action.DispatchedAction(ErrorType.NO_INTERNET))
            else if (previewReady)
                when (state) {
                    DesignTimeMode.DESIGN_TIME_OFF ->
                        store.dispatch(SdkModeUpdater.sdkModeUpdate(DesignTimeMode.PREVIEW_WORKS))
                    DesignTimeMode.DESIGN_TIME_ON ->
                        store.dispatch(SdkModeUpdater.sdkModeUpdate(DesignTimeMode.PREVIEW_WORKS))
                    DesignTimeMode.PREVIEW_WORKS ->
                        store.dispatch(SdkModeUpdater.sdkModeUpdate(resumeState))
                    DesignTimeMode.PREVIEW_LIVE ->
                        store.dispatch(SdkModeUpdater.sdkModeUpdate(resumeState))
                    DesignTimeMode.PREVIEW_LAUNCHPAD ->
                        store.dispatch(SdkModeUpdater.sdkModeUpdate(resumeState))
                    // RUNTIME gets no mode change on long tap.
                    DesignTimeMode.RUNTIME -> Unit
                }
            else if (missingParams) store.dispatch(Action.DispatchedAction(SystemCodeConfiguration.MISSING_PARAMETERS))
            else if (!configValid) store.dispatch(Action.DispatchedAction(SystemCodeConfiguration.INVALID_CONFIGURATION))
            else store.dispatch(openingLoginActivityEffect())
        } catch (e: Exception) {
            logger.log(ErrorEvent.LONG_TAP_ERROR, e)
        }
    }

    /**
     * Same check order as onLongTap, but a tap toggles DESIGN_TIME_OFF and DESIGN_TIME_ON, and in
     * the three preview modes shows the preview panel instead of changing mode.
     */
    override fun onTap() {
        try {
            if (busy) return
            if (!online) store.dispatch(Action.DispatchedAction(ErrorType.NO_INTERNET))
            else if (previewReady)
                when (state) {
                    DesignTimeMode.DESIGN_TIME_OFF ->
                        store.dispatch(SdkModeUpdater.sdkModeUpdate(DesignTimeMode.DESIGN_TIME_ON))
                    DesignTimeMode.DESIGN_TIME_ON ->
                        store.dispatch(SdkModeUpdater.sdkModeUpdate(DesignTimeMode.DESIGN_TIME_OFF))
                    DesignTimeMode.PREVIEW_WORKS ->
                        store.dispatch(PreviewPanelAction.Show)
                    DesignTimeMode.PREVIEW_LIVE ->
                        store.dispatch(PreviewPanelAction.Show)
                    DesignTimeMode.PREVIEW_LAUNCHPAD ->
                        store.dispatch(PreviewPanelAction.Show)
                    // RUNTIME ignores taps.
                    DesignTimeMode.RUNTIME -> Unit
                }
            else if (missingParams) store.dispatch(Action.DispatchedAction(SystemCodeConfiguration.MISSING_PARAMETERS))
            else if (!configValid) store.dispatch(Action.DispatchedAction(SystemCodeConfiguration.INVALID_CONFIGURATION))
            else store.dispatch(openingLoginActivityEffect())
        } catch (e: java.lang.Exception) {
            logger.log(ErrorEvent.TAP_ERROR, e)
        }
    }

    override fun attachView(view: DradanexView) {
        // Called first so the view is attached before any collector calls getDradanexView.
        super.attachView(view)
        try {
            // launch returns at once, so the surrounding try catches only failures to start a
            // coroutine, not exceptions thrown later inside collect.
            scope.launch {
                store.sharedFlow.map(DradanexSelectors::transitionSelector).distinctUntilChanged()
                    .collect {
                        if (it) getDradanexView()?.showFoundation() else getDradanexView()?.hideFoundation()
                    }
            }
            scope.launch {
                store.sharedFlow.map(ActivityProvider::activityMapper).distinctUntilChanged()
                    .collect {
                        getDradanexView()?.setActivity(it)
                    }
            }
            scope.launch {
                // The 100 ms debounce lets a burst of mode changes settle to one value; state is
                // set before setState so gestures act on the mode the view shows.
                store.sharedFlow.map(SdkModeSelectors::mode).debounce(debounceMillis).distinctUntilChanged()
                    .collect {
                        state = it
                        getDradanexView()?.setState(it)
                    }
            }
            scope.launch {
                // busy takes the debounced modeSelector value; while it is true both gesture
                // handlers return without dispatching.
                store.sharedFlow.map(DradanexSelectors::modeSelector).debounce(debounceMillis)
                    .distinctUntilChanged().collect {
                        busy = it
                        getDradanexView()?.setBusy(it)
                    }
            }
            scope.launch {
                store.sharedFlow.map(DradanexSelectors::stopSelector).debounce(debounceMillis).distinctUntilChanged()
                    .collect {
                        getDradanexView()?.setVisible(it)
                    }
            }
            scope.launch {
                store.sharedFlow.map(AuthorizationSelectors::tokenPresence).distinctUntilChanged()
                    .collect { previewReady = it; }
            }
            scope.launch {
                store.sharedFlow.map(SiteConfigSelectors::isEmptySelector).distinctUntilChanged()
                    .collect { missingParams = it; }
            }
            scope.launch {
                // Valid means enabled and non-empty; an empty configuration therefore also sets
                // missingParams, which the handlers check first, so it reports MISSING_PARAMETERS
                // rather than INVALID_CONFIGURATION.
                store.sharedFlow.map { SiteConfigSelectors.isEnabledSelector(it) && !SiteConfigSelectors.isEmptySelector(it) }
                    .distinctUntilChanged()
                    .collect { configValid = it }
            }
            scope.launch {
                store.sharedFlow.map(SdkModeSelectors::lastDesignTimeMode).distinctUntilChanged()
                    .collect { resumeState = it }
            }
            scope.launch {
                // Drives the NO_INTERNET branch, which the handlers check before any mode or
                // configuration state.
                store.sharedFlow.map(InstallStateFactory::connectivityMapper).distinctUntilChanged()
                    .collect { online = it }
            }
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun requestPermission() {
        try {
            // Dispatches the permission effect; any failure is logged with
            // REQUEST_PERMISSION_ERROR instead of propagating.
            store.dispatch(createPermissionEffect())
        } catch (e: Exception) {
            logger.log(ErrorEvent.REQUEST_PERMISSION_ERROR, e)
        }
    }

    /**
     * Null when no view is attached or the view is not a DradanexView, which turns the view calls
     * in the collectors into no-ops.
     */
    private fun getDradanexView(): DradanexView? {
        return view as? DradanexView
    }
}
