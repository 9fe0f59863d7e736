/*
 * Derives SDK mode facts from a MapState. The root selector reads the SdkModeState stored by
 * SdkModeStates, and currentMode falls back to RUNTIME when none is stored. The boolean selectors
 * test that mode against single values or against the sets in SdkModeSets.
 */
package app.release

import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.memo.memoize1
import com.zalbetia.mxo.internal.configuration.SdkModeState
import selector.Selector
import store.MapState

object SdkModeSelectors {

    private val sdkModeStateRoot: Selector<MapState?, SdkModeState?> =
        Selector { state: MapState? ->
            state?.let { with(SdkModeStates) { it.getSdkModeState() } }
        }

    /**
     * Falls back to DESIGN_TIME_OFF when there is no state or no design-time mode has been
     * recorded.
     */
    val lastDesignTimeMode = memoize1(sdkModeStateRoot) { sdkMode ->
        sdkMode?.previousDesignTimeMode ?: DesignTimeMode.DESIGN_TIME_OFF
    }

    val currentMode = memoize1(sdkModeStateRoot) {
        // RUNTIME is the default when no SdkModeState or mode is stored, for example before any
        // SdkModeChange action.
        it?.let { it.sdkMode } ?: DesignTimeMode.RUNTIME
    }

    val isRuntimeMode = memoize1(currentMode) { it == DesignTimeMode.RUNTIME }

    val isDesignTimeOn = memoize1(currentMode) { it == DesignTimeMode.DESIGN_TIME_ON }

    private val designTimeSetMode = memoize1(currentMode) {
        SdkModeSets.designTimeModes.contains(it)
    }

    @JvmStatic
    val isDesignTimeSetMode = designTimeSetMode

    private val previewMode = memoize1(currentMode) {
        SdkModeSets.previewModes.contains(it)
    }

    @JvmStatic
    val isPreviewMode = previewMode

    /**
     * Alias of currentMode, which ReleaseStateSelectors and SdkModeUpdater read through this name.
     */
    @JvmStatic
    val mode = currentMode

    // The selectors above as functions, for callers that pass them by reference.

    fun mode(state: MapState?) = currentMode(state)

    fun lastDesignTimeMode(state: MapState?) = lastDesignTimeMode.invoke(state)
}
