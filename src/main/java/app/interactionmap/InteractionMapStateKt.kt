/*
 * Keeps an InteractionMapState slice inside a map-based store state and updates it from
 * interaction map actions. install chains the slice reducer after whatever root reducer the holder
 * already has, so the earlier reducers always run first. The slice is stored under a key taken
 * from the state class name and read back through the state extension. The reducer maps each
 * InteractionMapState2 action to new fetch, load and persist flags, and it resets the slice on
 * AppAction.ClearWorkspace.
 */
package app.interactionmap

import app.release.AppAction
import com.zalbetia.mxo.internal.runtime.interactionmap.InteractionMapState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * The class simple name is the map key shared by install, setState and the state getter, so all
 * three must use the same key.
 */
private val stateKey = InteractionMapState::class.simpleName!!

fun ReducerHolder.install() {
    // The slice reducer is built once here, and the wrapping root reducer below keeps using that
    // same instance for every action.
    val reducer = reducer()

    // Calling install a second time on the same holder fails this require with
    // IllegalArgumentException, so the slice is never registered twice.
    require(keys.add(stateKey)) { "Key $stateKey has already been added." }

    // The current root is read into a local before it is replaced, so the new lambda calls the old
    // root and not itself.
    val previous = rootReducer

    // Runs the existing root reducer first, then reduces this slice of the map based state.
    rootReducer = Reducer<MapState> { state, action ->
        val next = previous.invoke(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")

        // A missing or wrong-typed entry casts to null, and the slice reducer then starts from a
        // default state; next is changed in place and returned as it is.
        next.setState(stateKey, reducer.invoke(next.states[stateKey] as? InteractionMapState, action))
        next
    }
}

val MapState.state: InteractionMapState? get() = states[stateKey] as? InteractionMapState

/**
 * Builds the slice reducer. The when is used as a value, so each new InteractionMapState2 case
 * needs its own branch.
 */
fun reducer(): Reducer<InteractionMapState> = Reducer<InteractionMapState> { previous, action ->
    val state = previous ?: InteractionMapState()
    // Any other action type gives null here, so reduced stays null and the ClearWorkspace check
    // below handles it.
    val filterState = action as? InteractionMapState2

    val reduced = filterState?.let { filter ->
        when (filter) {
            // Starting a fetch clears the last fetch failure and code, so a retry after an error
            // shows no stale failure.
            InteractionMapState2.Fetching -> state.copy(
                isFetching = true,
                fetchFailure = null,
                fetchFailureCode = null,
            )

            is InteractionMapState2.InteractionMapFetchFailure -> state.copy(
                isFetching = false,
                fetchFailure = filter.error,
                fetchFailureCode = filter.systemCode,
                hasFetchedOnce = true,
            )

            is InteractionMapState2.InteractionMapFetchSuccess -> state.copy(
                isFetching = false,
                interactionMap = filter.interactionMap,
                hasFetchedOnce = true,
            )

            // Loading and Idle both end a fetch without a result, but they still mark
            // hasFetchedOnce.
            InteractionMapState2.Loading -> state.copy(
                isFetching = false,
                hasFetchedOnce = true,
            )

            InteractionMapState2.Idle -> state.copy(
                isFetching = false,
                hasFetchedOnce = true,
            )

            // Persisting sets the load flags, not isPersisting, and clears the last load failure.
            InteractionMapState2.Persisting -> state.copy(
                isLoading = true,
                loadFailure = null,
                loadFailureCode = null,
            )

            is InteractionMapState2.InteractionMapLoadFailure -> state.copy(
                interactionMap = null,
                isLoading = false,
                loadFailure = filter.error,
                loadFailureCode = filter.systemCode,
            )

            is InteractionMapState2.InteractionMapLoadSuccess -> state.copy(
                interactionMap = filter.interactionMap,
                isLoading = false,
                hasLoadedOnce = true,
            )

            // Saving is the action that turns isPersisting on and clears the last persist failure.
            InteractionMapState2.Saving -> state.copy(
                isPersisting = true,
                persistingFailure = null,
                persistingFailureCode = null,
            )

            // Stopped only turns isPersisting off and keeps any persist failure that was already
            // recorded.
            InteractionMapState2.Stopped -> state.copy(
                isPersisting = false,
            )

            is InteractionMapState2.InteractionMapPersistFailure -> state.copy(
                isPersisting = false,
                persistingFailure = filter.error,
                persistingFailureCode = filter.systemCode,
            )
        }
    }

    if (reduced != null) {
        reduced
    } else {
        // ClearWorkspace swaps the whole slice for a fresh default; every other action returns the
        // state unchanged.
        if (action is AppAction.ClearWorkspace) {
            InteractionMapState()
        } else {
            state
        }
    }
}
