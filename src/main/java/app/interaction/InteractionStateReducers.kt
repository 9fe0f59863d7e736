/*
 * Plugs an InteractionState slice into a map-based store. Registering wraps the holder's existing
 * reducer so that each action first runs through it; the slice reducer then rewrites the entry
 * stored under the InteractionState class's simple name. The getter reads that same entry back,
 * returning null if it is absent or of another type.
 */
package app.interaction

import com.zalbetia.mxo.internal.runtime.interaction.InteractionState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val interactionStateKey = InteractionState::class.simpleName!!

// Chains the interaction state reducer onto the holder's map-based reducer under its own key.
fun ReducerHolder.registerInteractionState() {
    val key = interactionStateKey
    val interactionReducer = interactionStateReducer()
    // Registering twice fails with IllegalArgumentException, because the key is already in keys.
    require(keys.add(key)) { "Key $key has already been added." }
    val previousReducer = reducer
    reducer = Reducer { state: MapState?, action: Any ->
        val newState = previousReducer(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")
        // The slice reducer receives the current entry, or null if it is missing or mistyped, and
        // its result is written back into the same map.
        newState.put(key, interactionReducer(newState.copyEntries()[key] as? InteractionState, action))
        newState
    }
}

fun MapState.getInteractionState(): InteractionState? {
    val key = interactionStateKey
    return (copyEntries()[key] as? InteractionState)
}

private fun interactionStateReducer(): Reducer<InteractionState> = Reducer { state: InteractionState?, action: Any ->
    when (action) {
        is InteractionSendEvent -> {
            // Only send events create a default state, so unrelated actions leave a null slice
            // null.
            val currentState = state ?: InteractionState()
            // Of the send events, only the result event changes anything, storing the customer and
            // brand data as lastInteractionData.
            when (action) {
                is InteractionSendEvent.InteractionSend,
                is InteractionSendEvent.InteractionSendProperties,
                is InteractionSendEvent.InteractionSendResponseCode -> currentState
                is InteractionSendEvent.InteractionSendResult -> currentState.copy(
                    lastInteractionData = action.customerInteractionData to action.brandInteractionData
                )
            }
        }
        else -> state
    }
}
