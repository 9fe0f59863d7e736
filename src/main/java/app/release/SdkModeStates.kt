/*
 * Keeps the SDK mode as one entry of a map-based state and supplies its reducer. register chains
 * onto a holder's existing reducer: that reducer runs first, then the SDK mode entry is recomputed
 * from the result and written back. The entry's key comes from the SdkModeState class name, and
 * getSdkModeState reads the same key.
 */
package app.release

import com.zalbetia.mxo.internal.configuration.SdkModeState
import store.MapState
import store.ReducerHolder
import store.Reducer as WrappedReducer

internal object SdkModeStates {
    /**
     * Registers the SDK mode state under its own key, wrapping the holder's current reducer.
     */
    fun ReducerHolder.register() {
        val key = stateKey
        val moduleReducer = typealiasReducer
        // A second registration on the same holder fails here, before the reducer is wrapped.
        require(registeredKeys.add(key)) { "Key $key has already been added." }
        val previousReducer = reducer
        reducer = WrappedReducer<MapState> { state, action ->
            val newState = previousReducer.invoke(state, action)
                ?: throw IllegalArgumentException("expected state returned for map based state")
            newState.putValue(key, moduleReducer.invoke(newState.copyEntries()[key] as? SdkModeState, action))
            newState
        }
    }

    val typealiasReducer: WrappedReducer<SdkModeState> =
        WrappedReducer { previousState, action ->
            val stateToUpdate = previousState ?: SdkModeState()
            when (action) {
                is SdkModeAction.SdkModeChange -> {
                    stateToUpdate.copy(
                        sdkMode = action.sdkMode
                    )
                }
                is SdkModeAction.SdkModeUpdateLastDesignTimeMode -> {
                    stateToUpdate.copy(
                        previousDesignTimeMode = action.previousDesignTimeMode
                    )
                }
                else -> {
                    // Unrelated actions return the original state, which may be null, rather than
                    // a default SdkModeState.
                    previousState
                }
            }
        }

    private val stateKey: String = SdkModeState::class.simpleName!!

    fun MapState.getSdkModeState(): SdkModeState? =
        copyEntries()[stateKey] as? SdkModeState
}
