/*
 * Registers a touchpoints slice inside a map-based store and defines how TouchpointResult actions
 * change it. registerTouchpointsState chains a new reducer after the holder's current one and
 * stores the slice under the simple name of TouchpointsState, the same key getTouchpointsState
 * reads. Registration must happen once per holder, and the earlier reducer must return a non-null
 * map state.
 */
package app.epic2

import com.zalbetia.mxo.internal.designtime.touchpoints.TouchpointsState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val stateKey = TouchpointsState::class.simpleName!!

internal fun ReducerHolder.registerTouchpointsState() {
    val key = stateKey
    val touchpointsReducer = touchpointsReducer()
    // keys.add returns false for a key already present, so a second registration throws
    // IllegalArgumentException before the reducer is replaced.
    require(keys.add(key)) { "Key $key has already been added." }
    val previousReducer = reducer
    // Wrap the previous reducer so the touchpoints slice of the map state is reduced as well.
    reducer = Reducer { state, action ->
        val mapState = previousReducer.invoke(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")
        // The previous reducer runs first; the slice is then reduced from its stored entry (null
        // if absent or of another type) and written back into that same map state, which is
        // returned.
        mapState.setState(key, touchpointsReducer.invoke(mapState.states[key] as? TouchpointsState, action))
        mapState
    }
}

internal fun MapState.getTouchpointsState(): TouchpointsState? {
    return states[stateKey] as? TouchpointsState
}

internal fun touchpointsReducer(): Reducer<TouchpointsState> {
    return Reducer(::reduceTouchpointsState)
}

private fun reduceTouchpointsState(
    state: TouchpointsState?,
    action: Any
): TouchpointsState? {
    // Actions that are not TouchpointResult return the slice unchanged, even when it is null; only
    // a touchpoint result creates a default state.
    val result = action as? TouchpointResult ?: return state
    val currentState = state ?: TouchpointsState()
    return when (result) {
        // Idle sets isCreatingTouchpoint to true, which enabledSelector exposes, and clears any
        // earlier creation error.
        TouchpointResult.Idle -> {
            currentState.copy(
                isCreatingTouchpoint = true,
                createTouchpointSystemCode = null,
                createTouchpointError = null
            )
        }
        is TouchpointResult.CreateTouchpointFailure -> {
            currentState.copy(
                isCreatingTouchpoint = false,
                createTouchpointSystemCode = result.systemCode,
                createTouchpointError = result.throwable
            )
        }
        // Loading turns the creation flag off and clears the error fields, while a creation
        // failure keeps its code and throwable.
        TouchpointResult.Loading -> {
            currentState.copy(
                isCreatingTouchpoint = false,
                createTouchpointSystemCode = null,
                createTouchpointError = null
            )
        }
        is TouchpointResult.GetTouchpointSuccess -> {
            // Only currentTouchpointId changes; a null id stores null, which idSelector reports as
            // "".
            currentState.copy(
                currentTouchpointId = result.id?.toString()
            )
        }
        TouchpointResult.Reset -> {
            // Reset returns the slice to the default state.
            TouchpointsState()
        }
        is TouchpointResult.GetTouchpointFailure -> {
            // A failed get clears the id but leaves the creation fields as they were.
            currentState.copy(
                currentTouchpointId = null
            )
        }
    }
}
