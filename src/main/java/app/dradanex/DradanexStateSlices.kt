/*
 * Keeps the DradanexState slice of a map-based store: register chains its reducer after the
 * existing root reducer under the class-name key, and findState reads that entry for the
 * selectors. The reducer sets flags on DradanexAction and creates or drops the slice on SDK mode
 * changes.
 */
package app.dradanex

import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeAction
import com.zalbetia.mxo.internal.designtime.dradanex.state.DradanexState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * Shared by register and findState, so both write and read the same map entry.
 */
private val stateKey: String = DradanexState::class.simpleName!!

fun ReducerHolder.register() {
    val key = stateKey
    val dradanexReducer = reducer()
    // Registering twice throws, because add returns false once the key is already present.
    require(keys.add(key)) { "Key $key has already been added." }
    val previousReducer = rootReducer
    // Runs the previous reducer, then stores this slice under its key in the map state
    rootReducer = Reducer { state: MapState?, action: Any ->
        val newState = (previousReducer.invoke(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")) as MapState
        // A missing or wrongly typed entry reaches the slice reducer as null, which then starts
        // from a default DradanexState.
        newState.put(key, dradanexReducer.invoke(newState.copyEntries()[key] as? DradanexState, action))
        newState
    }
}

/**
 * Gives null when the entry is absent or not a DradanexState, for instance after a change to
 * RUNTIME made the slice null.
 */
fun MapState.findState(): DradanexState? = copyEntries()[stateKey] as? DradanexState

fun reducer() = Reducer { state: DradanexState?, action: Any ->
    when (action) {
        is DradanexAction -> {
            (state ?: DradanexState()).run {
                when (action) {
                    DradanexAction.ShowAction -> copy(
                        isDrawOverPermissionDenied = true
                    )
                    DradanexAction.HideAction -> copy(
                        isRequestingRequiredPermissions = true
                    )
                    DradanexAction.ResetAction -> copy(
                        isRequestingRequiredPermissions = false
                    )
                }
            }
        }
        is SdkModeAction.SdkModeChange -> {
            when {
                // RUNTIME drops the slice; any other mode creates a default slice only when none
                // exists, e.g. null plus DESIGN_TIME_ON gives DradanexState().
                action.sdkMode == DesignTimeMode.RUNTIME -> {
                    null
                }
                action.sdkMode != DesignTimeMode.RUNTIME && state == null -> {
                    DradanexState()
                }
                else -> state
            }
        }
        else -> state
    }
}
