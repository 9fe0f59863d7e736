/*
 * Adds the ElveLor-create slice to a shared map-based store. registerReducer wraps the existing
 * root reducer, so each dispatch runs the earlier reducers first and then updates this slice under
 * its class-name key. selectState reads the slice back.
 */
package app.elvelor

import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributecreate.state.ElveLorCreateState
import store.MapState
import store.Reducer
import store.ReducerHolder

object ElveLorCreateReducer {

    private val TAG = ElveLorCreateState::class.java.simpleName

    /** Chains this feature's reducer onto [reducerHolder], storing its state in the map state under [TAG]. */
    @JvmStatic
    fun registerReducer(reducerHolder: ReducerHolder) {
        val key = TAG
        val reducer = createReducer()
        // Registering twice throws, because the key set already contains the key.
        require(reducerHolder.keys.add(key)) { "Key $key has already been added." }
        val previousReducer = reducerHolder.reducer
        reducerHolder.reducer = Reducer { state, a ->
            val mapState = (previousReducer.invoke(state, a)
                ?: throw IllegalArgumentException("expected state returned for map based state")) as MapState
            // Reduces this slice and writes the result back into the same map. A missing entry, or
            // one of another type, reaches reduce as null.
            mapState.put(key, reducer.invoke(mapState.copyEntries()[key] as? ElveLorCreateState, a))
            mapState
        }
    }

    private fun createReducer() = Reducer<ElveLorCreateState> { state, action ->
        reduce(state as ElveLorCreateState?, action)
    }

    private fun reduce(state: ElveLorCreateState?, action: Any): ElveLorCreateState? {
        if (action is ElveLorAction) {
            // An update on an empty slice starts from a default state, so the first
            // UpdateElveLorToCreate creates the slice.
            val existingState = state ?: ElveLorCreateState()
            val newState : ElveLorCreateState? = when (action) {
                is ElveLorAction.UpdateElveLorToCreate -> existingState.copy(action.elveLor)
                is ElveLorAction.Reset -> null
            }
            if (newState != null) return newState
        }
        // Reset yields null above, falls through to here, and clears the slice; other non-ElveLor
        // actions keep the state as it is.
        if (action is ElveLorAction.Reset) {
            return null
        }
        return state
    }

    @JvmStatic
    fun selectState(mapState: MapState?): ElveLorCreateState? {
        return mapState?.copyEntries()?.get(TAG) as? ElveLorCreateState
    }
}
