/*
 * Maintains the interaction configuration slice of a map-based store state. register chains a
 * slice reducer after the reducer the holder already has, keyed by the state class's simple name,
 * and getConfiguration reads the slice back by that key. The slice reducer turns configuration
 * actions into copies of the state: a fetch request sets enabled and clears fetchFailed, success
 * stores the list and clears enabled, and each failure sets its own flag.
 */
package app.epics

import com.zalbetia.mxo.internal.interactions.InteractionConfigurationState
import store.MapState
import store.Reducer
import store.ReducerHolder

object InteractionConfigurationReducer {

    private val stateKey = InteractionConfigurationState::class.simpleName!!

    fun register(holder: ReducerHolder) {
        val key = stateKey
        val sliceReducer = reducer()
        // Registering twice throws, because the key set rejects the duplicate and require then
        // fails.
        require(holder.keys.add(key)) { "Key $key has already been added." }
        val previous = holder.reducer
        // Runs the previously registered reducer, then stores this slice's result under its key.
        holder.reducer = Reducer<MapState> { state, action ->
            val newState = previous.invoke(state, action)
                ?: throw IllegalArgumentException("expected state returned for map based state")
            // The slice is read from the state the previous reducer produced, so its changes are
            // seen here; a missing or wrong-typed entry reaches the slice reducer as null.
            newState.put(
                key,
                sliceReducer.invoke(
                    newState.copyEntries()[key] as? InteractionConfigurationState,
                    action
                )
            )
            newState
        }
    }

    fun getConfiguration(state: MapState): InteractionConfigurationState? {
        return state.copyEntries()[stateKey] as? InteractionConfigurationState
    }

    fun reducer(): Reducer<InteractionConfigurationState> = Reducer { state, action ->
        when {
            action is InteractionConfigurationAction -> {
                // A null slice starts from a default state, so any configuration action yields a
                // non-null slice.
                var newState = state ?: InteractionConfigurationState()

                when {
                    action is InteractionConfigurationAction.FetchAllFailure -> {
                        newState = newState.copy(enabled = false, fetchFailed = true)
                    }

                    action is InteractionConfigurationAction.FetchAllInteractionConfigurations -> {
                        newState = newState.copy(enabled = true, fetchFailed = false)
                    }

                    // Example: after a fetch request enabled is true; success with a list of three
                    // stores those three as interactions and sets enabled back to false.
                    action is InteractionConfigurationAction.FetchAllSuccess -> {
                        newState =
                            newState.copy(
                                interactions = action.list,
                                enabled = false,
                                fetchFailed = false
                            )
                    }

                    action is InteractionConfigurationAction.UpsertInteractionConfiguration -> {
                        // leaves the state unchanged
                    }

                    action is InteractionConfigurationAction.UpsertInteractionConfigurationFailure -> {
                        newState = newState.copy(upsertFailed = true)
                    }

                    // Initialize clears only upsertFailed; fetch flags and interactions keep their
                    // values.
                    action == InteractionConfigurationAction.Initialize -> {
                        newState = newState.copy(upsertFailed = false)
                    }

                    action == InteractionConfigurationAction.Reset -> {
                        // leaves the state unchanged
                    }

                    action is InteractionConfigurationAction.UpdateOnScreenInteractions -> {
                        newState = newState.copy(updating = action.updatingOnScreenInteractions)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                newState
            }

            else -> state
        }
    }

}
