/*
 * Registers a reducer for IdentityTransferState under its class simple name in the map state,
 * chained after the existing root reducer; the reducer ignores actions and only guarantees that an
 * entry exists.
 */
package app.identity.transferstate

import com.zalbetia.mxo.internal.identity.transfer.state.IdentityTransferState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val stateKey = IdentityTransferState::class.simpleName!!

internal fun ReducerHolder.registerStateReducer() {
    val key = stateKey
    val stateReducer = reducer()
    // Registering the same key twice fails with IllegalArgumentException.
    require(keys.add(key)) { "Key $key has already been added." }
    val previous = rootReducer
    // Runs the existing reducer first, then reduces this state's entry of the map state.
    rootReducer = Reducer { mapState, action ->
        val newState = requireNotNull(previous(mapState, action)) {
            "expected state returned for map based state"
        }
        // An absent or differently typed entry is passed as null and replaced by a fresh default
        // state.
        newState.set(key, stateReducer(newState.values[key] as? IdentityTransferState, action))
        newState
    }
}

internal fun MapState.getState(): IdentityTransferState? {
    return values[stateKey] as? IdentityTransferState
}

internal fun reducer(): Reducer<IdentityTransferState?> = Reducer { state, action ->
    reduceState(state, action)
}

private fun reduceState(
    state: IdentityTransferState?,
    action: Any
): IdentityTransferState {
    return state ?: IdentityTransferState()
}
