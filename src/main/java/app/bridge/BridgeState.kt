/*
 * Keeps the bridge configuration state as one entry of a map-based store state. registerState
 * wraps the holder's existing root reducer: the old reducer runs first, then this file's reducer
 * updates the entry stored under the state class's simple name, which getState reads back. The
 * reducer reacts only to BridgeConfigResult actions and returns any other state unchanged.
 */
package app.bridge

import com.zalbetia.mxo.internal.bridge.SdkBridgeConfigurationState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * Registers the bridge state.
 */
fun ReducerHolder.registerState() {
    val key = stateKey
    val stateReducer = reducer()
    // require throws when keys.add returns false, so registering the same key twice fails.
    require(keys.add(key)) { "Key $key has already been added." }
    // Captured before rootReducer is replaced, so the new reducer calls the old one and not
    // itself.
    val previous = rootReducer
    // Runs the previous reducer, then reduces this key's entry of the resulting map state.
    rootReducer = Reducer { state: MapState?, action: Any ->
        val mapState = requireNotNull(previous.invoke(state, action)) {
            "expected state returned for map based state"
        } as MapState
        // A missing or wrongly typed entry is passed as null, and the reducer starts from a
        // default state.
        mapState.put(key, stateReducer.invoke(mapState.map[key] as? SdkBridgeConfigurationState, action))
        mapState
    }
}

/**
 * Returns the bridge state.
 */
fun MapState.getState() = map[stateKey] as? SdkBridgeConfigurationState

/**
 * Returns a reducer for the bridge state.
 */
private fun reducer() = Reducer { state: SdkBridgeConfigurationState?, action: Any ->
    when (action) {
        is BridgeConfigResult -> (state ?: SdkBridgeConfigurationState()).run {
            // Fetch results also set visible to false, while persist results set connected.
            when (action) {
                is BridgeConfigResult.Base -> copy(
                    connected = true,
                    persistSystemCode = null,
                    persistThrowable = null,
                )

                is BridgeConfigResult.SdkBridgeConfigurationFetchFailure -> copy(
                    fetchSystemCode = action.systemCode,
                    fetchThrowable = action.throwable,
                    visible = false,
                )

                is BridgeConfigResult.SdkBridgeConfigurationFetchSuccess -> copy(
                    enableBridge = action.enableBridge,
                    fetchThrowable = null,
                    visible = false,
                )

                is BridgeConfigResult.SdkBridgeConfigurationPersistFailure -> copy(
                    connected = false,
                    persistSystemCode = action.systemCode,
                    persistThrowable = action.throwable,
                )
            }
        }

        else -> state
    }
}

/**
 * State key.
 */
private val stateKey = SdkBridgeConfigurationState::class.simpleName!!
