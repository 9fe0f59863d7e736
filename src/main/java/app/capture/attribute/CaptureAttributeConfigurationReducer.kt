/*
 * Keeps capture attribute configuration state under one entry of a map-based store. installReducer
 * chains a sub-reducer after the existing root reducer, and selectState reads the entry back under
 * the same key. The sub-reducer reacts only to CaptureActions, starting from a default state when
 * the entry is missing.
 */
package app.capture.attribute

import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state.CaptureAttributeConfigurationState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * installReducer and selectState both use this key, so renaming the state class moves where the
 * entry is stored.
 */
private val stateKey = CaptureAttributeConfigurationState::class.simpleName!!

fun ReducerHolder.installReducer() {
    val key = stateKey
    val subReducer = reducer()
    // A second install on the same holder throws here, before rootReducer is replaced.
    require(keys.add(key)) { "Key $key has already been added." }
    // Captured so the wrapper runs the earlier reducer chain first, then applies this sub-reducer
    // to its result.
    val previousReducer = rootReducer
    // Wraps the previous root reducer and stores this sub state under its key in the map based state
    rootReducer = Reducer { state, action ->
        val newState = previousReducer.invoke(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")
        val existing = newState.states[key]
        // If the entry is absent or of another type, the cast yields null and the sub-reducer
        // starts from a default state.
        newState.put(key, subReducer.invoke(existing as? CaptureAttributeConfigurationState, action))
        newState
    }
}

fun reducer(): Reducer<CaptureAttributeConfigurationState> = Reducer { state, action -> state.reduce(action) }

/**
 * let yields null both for Clear and for non-capture actions, so the trailing elvis separates
 * them: Clear stays null, any other action returns this unchanged.
 */
private fun CaptureAttributeConfigurationState?.reduce(action: Any): CaptureAttributeConfigurationState? =
    (action as? CaptureActions)?.let { captureAction ->
        val state = this ?: CaptureAttributeConfigurationState()
        // CaptureConfigurationAction replaces the whole captureAttribute; CaptureValueAction sets
        // existingId only.
        when (captureAction) {
            is CaptureActions.CaptureAttributeAction -> state
                .copy(captureAttribute = state.captureAttribute.copy(interactionId = captureAction.captureAttribute))
            is CaptureActions.CaptureElementAction -> state
                .copy(captureAttribute = state.captureAttribute.copy(elementType = captureAction.captureElement))
            is CaptureActions.CaptureEnabledAction -> state
                .copy(captureAttribute = state.captureAttribute.copy(enabled = captureAction.value))
            is CaptureActions.CaptureNameAction -> state
                .copy(captureAttribute = state.captureAttribute.copy(name = captureAction.value))
            is CaptureActions.CapturePathAction -> state
                .copy(captureAttribute = state.captureAttribute.copy(path = captureAction.capturePath))
            is CaptureActions.CaptureValueAction -> state
                .copy(existingId = captureAction.captureValue)
            is CaptureActions.CaptureConfigurationAction -> state
                .copy(captureAttribute = captureAction.value)
            is CaptureActions.ElveLorAction -> state
                .copy(elveLor = captureAction.value)
            // Clear drops the state even when one exists.
            CaptureActions.Clear -> null
            is CaptureActions.OriginalCaptureAttributeAction -> state
                .copy(originalCaptureAttribute = captureAction.value)
        }
    } ?: if (action is CaptureActions.Clear) null else this

/**
 * Selects the capture attribute configuration state from the provided [MapState].
 *
 * @param mapState the current map based state.
 * @return the selected [CaptureAttributeConfigurationState] or null if not found.
 */
fun selectState(mapState: MapState?): CaptureAttributeConfigurationState? {
    // Returns null for a null map or a missing or mistyped entry.
    return mapState?.let { it.states[stateKey] as? CaptureAttributeConfigurationState }
}
