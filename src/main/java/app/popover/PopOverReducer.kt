/*
 * Builds the pop-over reducer and chains it onto a ReducerHolder's existing map-state reducer,
 * storing its result under a key derived from the PopOverState class. Each action first goes
 * through the previous reducer, then the pop-over entry of the resulting map is reduced. Besides
 * its own PopOverAction cases, it reacts to lifecycle, phone configuration, SDK mode and
 * load-failure actions by clearing the selected element or resetting to a fresh PopOverState;
 * other actions leave the state as it was.
 */
package app.popover

import app.designtime.PopOverTab
import app.epics.InteractionConfigurationAction
import app.lifecycle2.LifecycleEvent
import app.lifecycle2.LifecycleState
import app.phoneconfig.PhoneConfigAction
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.ReleasesLoadState
import app.release.SdkModeAction
import app.workspace.FetchWorkspaceResult
import com.zalbetia.mxo.internal.designtime.popover.state.PopOverState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * Registration and getPopOverState must read the same key.
 */
private val stateKey = PopOverState::class.simpleName!!

fun ReducerHolder.registerPopOverReducer() {
    val key = stateKey
    val popOverReducer = createReducer()
    // A second registration on the same holder throws, because the key is already recorded.
    require(registeredKeys.add(key)) { "Key $key has already been added." }
    // Captured before reassignment so the new reducer wraps whatever was registered earlier
    // instead of replacing it.
    val previousReducer = reducer
    // Runs the previous reducer first, then reduces the pop-over entry of the resulting map state.
    reducer = object : Reducer<MapState> {
        override fun invoke(state: MapState?, a: Any): MapState? {
            val mapState = previousReducer(state, a)
                ?: throw IllegalArgumentException("expected state returned for map based state")
            // An absent or differently typed entry reaches the pop-over reducer as null.
            mapState.setState(key, popOverReducer(mapState.states[key] as? PopOverState, a))
            return mapState
        }
    }
}

fun MapState.getPopOverState(): PopOverState? {
    return this.states[stateKey] as? PopOverState
}

fun createReducer(): Reducer<PopOverState> = Reducer { state, action ->
    val current = state ?: PopOverState()
    if (action is PopOverAction) {
        when (action) {
            is PopOverAction.SelectElementTab -> {
                current.copy(selectedTab = PopOverTab.ELEMENT_TAB, isOpen = false)
            }
            is PopOverAction.DismissPopOver -> {
                current.copy(isOpen = true)
            }
            is PopOverAction.UpdateSelectedElement -> {
                // The path is derived from the item, so a null item clears both.
                current.copy(
                    selectedElementItem = action.selectedElementItem,
                    selectedElementItemPath = action.selectedElementItem?.getPath()
                )
            }
            is PopOverAction.UpdateSelectedTab -> {
                current.copy(selectedTab = action.selectedTab)
            }
            is PopOverAction.KeepStateAction -> state
            is PopOverAction.PassThroughAction -> state
        }
    } else if (action is LifecycleEvent.StateChanged) {
        // Only a destroyed lifecycle snapshot drops the selected element.
        if (action.snapshot?.state == LifecycleState.DESTROYED) {
            current.copy(selectedElementItem = null)
        } else {
            state
        }
    } else if (action is PhoneConfigAction.ConfigurationChanged) {
        current.copy(selectedElementItem = null)
    } else if (action is SdkModeAction.SdkModeChange) {
        // Turning design time off or switching to runtime discards all pop-over state; other modes
        // keep it.
        if (action.sdkMode == DesignTimeMode.DESIGN_TIME_OFF || action.sdkMode == DesignTimeMode.RUNTIME) {
            PopOverState()
        } else {
            state
        }
    } else if (action is FetchWorkspaceResult.FetchWorkspaceFailure
        || action is InteractionConfigurationAction.FetchAllFailure
        || action is ReleasesLoadState.ReleasesLoadFailure
    ) {
        PopOverState()
    } else {
        state
    }
}
