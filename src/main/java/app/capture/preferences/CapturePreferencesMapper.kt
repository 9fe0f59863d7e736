/*
 * Reduces PreferenceAction values into a CapturePreferencesState kept in one slot of a map-based
 * store state. registerReducer chains onto the holder's existing reducer: each action first goes
 * through the earlier reducer, and then this slot is recomputed from that result. selectState
 * reads the same slot back through the shared key.
 */
package app.capture.preferences

import app.capture.preferences.PreferenceAction.PreferenceEntrySelected
import app.capture.preferences.PreferenceAction.ResetSelection
import app.capture.preferences.PreferenceAction.UpdateAppPreferenceEntries
import app.capture.preferences.PreferenceAction.UpdateCaptureAttributePreferencesInteractionId
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state.CapturePreferencesState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val stateKey: String = CapturePreferencesState::class.simpleName!!

fun ReducerHolder.registerReducer() {
    val stateReducer = createReducer()
    // Registering twice throws IllegalArgumentException, because the key set already holds this
    // name.
    require(keys.add(stateKey)) { "Key $stateKey has already been added." }
    val previousReducer = reducer
    // Wraps the existing map reducer so this state's slot is reduced after it.
    reducer = object : Reducer<MapState> {
        override fun invoke(state: MapState?, action: Any): MapState? {
            // The earlier reducer must return a MapState for every action, including the first
            // call with a null state.
            val mapState = requireNotNull(previousReducer.invoke(state, action)) {
                "expected state returned for map based state"
            } as MapState
            mapState.put(
                stateKey,
                stateReducer.invoke(mapState.copyEntries()[stateKey] as? CapturePreferencesState, action),
            )
            return mapState
        }
    }
}

fun createReducer(): Reducer<CapturePreferencesState> {
    return Reducer { state: CapturePreferencesState?, action: Any ->
        reduce(state, action)
    }
}

private fun reduce(
    state: CapturePreferencesState?,
    action: Any
): CapturePreferencesState? {
    // Any other action type leaves the state unchanged, and ResetSelection yields null. Other
    // preference actions start from a default CapturePreferencesState when none exists. For
    // example, a null state plus UpdateCaptureAttributePreferencesInteractionId("a") gives a
    // default state with interactionId "a".
    val relevantAction = action as? PreferenceAction
    return relevantAction?.let {
        (state ?: CapturePreferencesState()).let { currentState ->
            when (relevantAction) {
                ResetSelection -> null
                is PreferenceEntrySelected -> currentState.copy(
                    selectedPreferenceEntry = relevantAction.selectedPreferenceEntry,
                )

                is UpdateCaptureAttributePreferencesInteractionId -> currentState.copy(interactionId = relevantAction.interactionId)
                is UpdateAppPreferenceEntries -> currentState.copy(preferenceEntries = relevantAction.entries)
            }
        }
    } ?: if (action == ResetSelection) {
        null
    } else {
        state
    }
}

/**
 * Returns null when the slot is absent or holds another type.
 */
fun MapState.selectState(): CapturePreferencesState? {
    return copyEntries()[stateKey] as? CapturePreferencesState
}
