/*
 * Keeps NavigationState in the map-based store under the class's simple name. Registration wraps
 * the existing reducer, so each action runs through it first, and then the navigation reducer
 * replaces the entry at that key. getNavigationState reads the same key back.
 */
package app.navigation

import com.zalbetia.mxo.internal.designtime.ui.navigation.NavigationState
import store.MapState
import store.Reducer
import store.ReducerHolder
import java.util.ArrayDeque

private val stateKey = NavigationState::class.simpleName!!

fun ReducerHolder.registerNavigationState() {
    val key = stateKey
    val navigationReducer = navigationReducer()
    // Registering twice throws IllegalArgumentException when add reports that the key is already
    // present.
    require(registeredKeys.add(key)) { "Key $key has already been added." }
    val previousReducer = reducer
    // Wraps the previous reducer and stores the navigation state under its own key.
    reducer = object : Reducer<MapState> {
        override fun invoke(state: MapState?, action: Any): MapState? {
            val newState = previousReducer(state, action)
                ?: throw IllegalArgumentException("expected state returned for map based state")
            val mapState = newState as MapState
            // The old entry is read from a copy of the entries, and the map returned by the
            // previous reducer is updated in place.
            mapState.put(key, navigationReducer(mapState.copyEntries()[key] as? NavigationState, action))
            return mapState
        }
    }
}

fun MapState.getNavigationState(): NavigationState? {
    return copyEntries()[stateKey] as? NavigationState?
}

private fun navigationReducer(): Reducer<NavigationState> = object : Reducer<NavigationState> {
    override fun invoke(state: NavigationState?, action: Any): NavigationState? {
        return reduceNavigationState(state as NavigationState?, action)
    }
}

private fun reduceNavigationState(state: NavigationState?, action: Any): NavigationState? {
    if (action is NavigationAction) {
        // A missing state becomes a default NavigationState only when a navigation action arrives;
        // any other action leaves it null.
        val stateToUse = state ?: NavigationState()
        when (action) {
            is NavigationAction.UpdateNavigationStack -> {
                // The dispatched deque is copied, so later changes to it do not reach the stored
                // state. A null stack stays null.
                return stateToUse.copy(backstack = action.stack?.let { ArrayDeque(it) })
            }
        }
    }

    return state
}
