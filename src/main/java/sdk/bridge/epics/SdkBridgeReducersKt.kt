/*
 * Extends a map-based store's reducer with an entry for the bridge event state, keyed by that
 * class's simple name, and offers a lookup of that entry.
 */
package sdk.bridge.epics

import com.zalbetia.mxo.internal.runtime.bridge.SdkBridgeEventState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val eventStateKey: String = SdkBridgeEventState::class.simpleName!!

fun ReducerHolder.registerEventReducer() {
    val key = eventStateKey
    val bridgeReducer = eventReducer()
    // A false result from keys.add, as on a repeat registration, makes require throw.
    require(keys.add(key)) { "Key $key has already been added." }
    val previous = reducer
    // Runs the existing reducer first, then updates the event state entry of the resulting map state.
    reducer = object : Reducer<MapState> {
        override fun invoke(state: MapState?, action: Any): MapState? {
            // The wrapped reducer must return a non-null map state, since the event entry is
            // written into it.
            val newState = previous.invoke(state, action)
                ?: throw IllegalArgumentException("expected state returned for map based state")
            // put changes newState in place, and that same instance is returned.
            newState.put(key, bridgeReducer.invoke(newState.states[key] as? SdkBridgeEventState, action))
            return newState
        }
    }
}

fun MapState.getEventState() = states[eventStateKey] as? SdkBridgeEventState

fun eventReducer(): Reducer<SdkBridgeEventState> = Reducer { state, action -> reduceEventState(state, action) }

/**
 * InteractionSent on a null state starts from SdkBridgeEventState() and records the interaction;
 * any other action returns the given state unchanged, null included.
 */
private fun reduceEventState(state: SdkBridgeEventState?, action: Any): SdkBridgeEventState? =
    (action as? InteractionActions)?.let { bridgeAction ->
        val current = state ?: SdkBridgeEventState()
        when (bridgeAction) {
            is InteractionActions.InteractionSent -> current.copy(lastMxoInteraction = bridgeAction.interaction)
        }
    } ?: state
