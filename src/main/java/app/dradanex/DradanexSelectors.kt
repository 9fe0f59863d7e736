package app.dradanex

import app.pending.PendingSelectors
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.ReleaseStateSelectors
import app.release.SdkModeSelectors
import app.preview.PreviewStates
import app.epic2.enabledSelector
import app.epics.InteractionConfigurationSelectors
import app.lifecycle2.ActivityProvider
import app.lifecycle2.EventFilter
import app.lifecycle2.LifecycleState
import app.memo.memoize1
import app.memo.memoize2
import app.memo.memoize3
import app.memo.memoize5
import app.memo.memoize6
import app.memo.memoizeNullable
import app.navigation.nonNullStackSelector
import app.popover.visibleSelector
import selector.Selector
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.designtime.dradanex.state.DradanexState
import store.MapState

/**
 * A null store or an absent slice yields null. The selectors below turn that into false, except
 * the draw-over one.
 */
private val stateSelector = Selector { state: Any? ->
    (state as MapState?)?.findState()
}

/**
 * Keeps null distinct from false. stopSelector only treats an explicit true as denied.
 */
val drawOverPermissionDeniedSelector =
    stateSelector.memoizeNullable { state: DradanexState? -> state?.isDrawOverPermissionDenied }

private val invalidMessageOpenSelector =
    stateSelector.memoize1 { state: DradanexState? -> state?.isInvalidMessageOpen ?: false }

/**
 * Should request dradanex permissions.
 */
val requestingPermissionsSelector =
    stateSelector.memoize1 { state: DradanexState? -> state?.isRequestingRequiredPermissions ?: false }

/**
 * Combine loading and enabled flags.
 */
private val orSelector =
    WorkspaceSelectors.loadingSelector.memoize2(enabledSelector) { a: Boolean, b: Boolean -> a || b }

/**
 * 'Busy' flag: true when any of the combined flags is set.
 */
private val busyFlagSelector =
    visibleSelector.memoize5(
        nonNullStackSelector,
        invalidMessageOpenSelector,
        PreviewStates.combinedVisibility,
        PendingSelectors.pendingSelector
    ) { b1: Boolean, b2: Boolean, b3: Boolean, b4: Boolean, b5: Boolean -> b1 || b2 || b3 || b4 || b5 }

/**
 * 'DesignTimeOn' flag: true when any of the first four flags is set and the SDK mode is design time on.
 */
val modeSelector =
    ReleaseStateSelectors.enabledReleaseStates.memoize5(
        InteractionConfigurationSelectors.enabledSelector,
        InteractionConfigurationSelectors.activeSelector,
        orSelector,
        SdkModeSelectors.mode
    ) { b1: Boolean, b2: Boolean, b3: Boolean, b4: Boolean, sdkMode: DesignTimeMode ->
        val runtime = arrayOf(b1, b2, b3, b4).any { boolean ->
            boolean
        }
        // With any of the four flags true, the result is true only in DESIGN_TIME_ON. Every other
        // mode gives false.
        return@memoize5 runtime && sdkMode == DesignTimeMode.DESIGN_TIME_ON
    }

/**
 * 'Stop' flag: true when design time is off, nothing is busy or loading, the draw-over permission is not
 * denied and there is a current event filter that differs from the last one or is not stopped.
 */
val stopSelector =
    modeSelector.memoize6(
        busyFlagSelector,
        drawOverPermissionDeniedSelector,
        orSelector,
        ActivityProvider.eventFilterSelector,
        ActivityProvider.lifecycleStateSelector
    ) { designTimeOn: Boolean,
        busyFlag: Boolean,
        drawOverPermissionDenied: Boolean?,
        isLoadingEnabled: Boolean,
        eventFilter: EventFilter?,
        lastEventFilter: EventFilter? ->
        when {
            // Order matters: design time, busy, loading and a denied permission each block
            // stopping before the event filters are compared. Example: filter id 3 STOPPED with
            // last id 3 gives false, while last id 2 gives true.
            designTimeOn -> false
            busyFlag -> false
            isLoadingEnabled -> false
            drawOverPermissionDenied == true -> false
            eventFilter != null && (eventFilter.id != lastEventFilter?.id || eventFilter.state != LifecycleState.STOPPED) -> true
            else -> false
        }
    }

/**
 * 'Transition' flag: the same activity was destroyed, or permissions are being requested.
 */
val transitionSelector =
    ActivityProvider.eventFilterSelector.memoize3(
        ActivityProvider.lifecycleStateSelector,
        requestingPermissionsSelector
    ) { eventFilter: EventFilter?, lastEventFilter: EventFilter?, forceTransition: Boolean ->
        val activityTransition = eventFilter?.id == lastEventFilter?.id &&
            eventFilter?.state == LifecycleState.DESTROYED
        // With both filters null, the ids match but the state is not DESTROYED, so only
        // forceTransition decides.
        activityTransition || forceTransition
    }

/**
 * Whether the draw-over permission is known to be granted: the user has not refused it.
 */
fun getDrawOverPermissionGrantedSelector() = drawOverPermissionDeniedSelector.memoize1 { denied: Boolean? -> denied == false }

fun getDrawOverPermissionRequestedSelector() = requestingPermissionsSelector

/**
 * The selectors above, as the chip and its presenter call them.
 */
object DradanexSelectors {
    fun skipOverlayPermissionPrompt() = drawOverPermissionDeniedSelector

    fun modeSelector(state: MapState?) = app.dradanex.modeSelector(state)

    fun stopSelector(state: MapState?) = app.dradanex.stopSelector(state ?: MapState())

    fun transitionSelector(state: MapState?) = app.dradanex.transitionSelector(state)
}
