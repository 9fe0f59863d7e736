/*
 * Keeps the optional PreviewUiState inside the map-based store state. The registration extension
 * chains the preview reducer after the holder's existing reducer. The preview reducer creates the
 * state when a preview mode is entered and clears it for design-time or runtime modes. It also
 * sets the panel's open flag on show, hide and mode-off actions.
 */
package app.preview

import app.phoneconfig.PhoneConfigAction
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeAction
import app.release.SdkModeSets.designTimeModes
import app.release.SdkModeSets.previewModes
import com.zalbetia.mxo.internal.designtime.preview.ui.PreviewUiState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * Reducer for the [PreviewUiState] part of the SDK state
 */
internal object PreviewStateReducers {

    private val stateKey = PreviewUiState::class.simpleName!!

    /**
     * Registers the [PreviewUiState] reducer under its key of the map based state.
     */
    fun ReducerHolder.addPreviewUiStateReducer() {
        val key = stateKey
        val previewReducer = PreviewStateReducers.reducer()
        // A second registration fails here, before the holder's reducer is wrapped, so the chain
        // cannot run the preview reducer twice.
        require(keys.add(key)) { "Key $key has already been added." }
        val previous = reducer
        reducer = Reducer<MapState> { state, a ->
            val nextState = previous.invoke(state, a)
                ?: throw IllegalArgumentException("expected state returned for map based state")
            // The preview reducer's result, including null, is put back under the same key on the
            // state the earlier reducers returned.
            nextState.put(key, previewReducer.invoke(nextState.states[key] as? PreviewUiState, a))
            nextState
        }
    }

    fun MapState.getState(): PreviewUiState? = states[stateKey] as? PreviewUiState

    @Suppress("EmptyFunctionBlock")
    fun reducer(): Reducer<PreviewUiState> = Reducer { state, action ->
        var nextState = state
        if (action is PreviewPanelAction) {
            nextState = when (action) {
                PreviewPanelAction.Show -> nextState?.copy(isPanelOpen = true)
                PreviewPanelAction.Hide -> nextState?.copy(isPanelOpen = false)
            }
        }
        if (action is SdkModeAction.SdkModeChange) {
            val mode = action.sdkMode
            // If no state exists, a mode in previewModes creates a fresh one, and any other mode
            // leaves it null. If a state exists, a design-time mode or RUNTIME clears it, and any
            // other mode keeps the state.
            if ((!designTimeModes.contains(mode) && mode != DesignTimeMode.RUNTIME) || state == null) {
                if (previewModes.contains(mode) && state == null) {
                    nextState = PreviewUiState()
                }
            } else {
                // Design time or runtime mode with an existing state clears it
                nextState = null
            }
        } else if (action is PhoneConfigAction.ModeOff) {
            // Closes the panel but keeps the state. When no state exists, it stays null.
            nextState = state?.copy(isPanelOpen = false)
        } else {
            // No action, no state change.
        }
        nextState
    }
}
