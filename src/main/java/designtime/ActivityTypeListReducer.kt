/*
 * Adds this feature's reducer to the holder's chain of reducers. Its state lives under its own key
 * in the shared map state, and extractState reads that entry back.
 */
package designtime

import app.release.AppAction
import com.zalbetia.mxo.internal.designtime.activitytype.state.ActivityTypeListState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * This is the map key for the feature's entry. Both register and extractState depend on it.
 */
private val stateKey = ActivityTypeListState::class.java.simpleName

/**
 * Produces updated [ActivityTypeListState] values for each action.
 */
private fun createReducer(): Reducer<ActivityTypeListState> {
    return Reducer { state, action ->
        reduce(state, action)
    }
}

private fun reduce(
    state: ActivityTypeListState?,
    action: Any
): ActivityTypeListState? {
    return when {
        action is ActivityTypeListAction -> {
            // A null state means nothing is stored yet, so a default state is built before the
            // first update.
            val currentState = state ?: ActivityTypeListState()

            when (action) {
                is ActivityTypeListAction.UpdateActivityTypes -> {
                    // A new list always clears any selection.
                    currentState.copy(
                        activityTypes = action.activityTypes,
                        selectedActivityType = null
                    )
                }
                is ActivityTypeListAction.UpdateFilterByName -> {
                    currentState.copy(
                        displayFilterByName = action.name
                    )
                }
                is ActivityTypeListAction.UpdateSelectedActivityType -> {
                    currentState.copy(
                        selectedActivityType = action.activityType
                    )
                }
                ActivityTypeListAction.ResetActivityTypes -> null
            }
        }

        // Reset and ClearAll both return null, which drops the entry. Any other action leaves the
        // state as it was.
        action is AppAction.ClearAll -> null
        else -> state
    }
}

internal fun ReducerHolder.register() {
    val key = stateKey
    val featureReducer = createReducer()

    // Registering twice fails here, because keys.add returns false for a key that is already
    // present.
    require(keys.add(key)) {
        "Key $key has already been added."
    }

    val previousReducer = reducer

    reducer = Reducer { state, action ->
        val currentState = previousReducer(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")

        val oldState = currentState
            .copyEntries()[key]
        // Each action goes through the earlier reducers first. This feature then sees only its own
        // entry, which becomes null if it holds another type.
        val newState = featureReducer(
            oldState as? ActivityTypeListState,
            action
        )
        currentState.putValue(key, newState)
        currentState
    }
}

internal fun extractState(mapState: MapState?): ActivityTypeListState? {
    return mapState
        ?.copyEntries()
        ?.get(stateKey) as? ActivityTypeListState
}
