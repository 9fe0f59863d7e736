package com.zalbetia.mxo.internal.configuration

import store.MapState as AppState
import modes.designTimeModes
import modes.previewModes
import selection.select
import selector.Selector

/**
 * Reads the [SdkModeState] out of the [AppState].
 */
private val sdkModeStateRoot = Selector { appState: AppState? ->
    appState?.toSdkModeState()
}

/**
 * Returns the current [SdkMode] of the MXO SDK, it should never be null.
 */
internal val selectSdkMode = sdkModeStateRoot.select {
    it?.sdkMode ?: SdkMode.RUNTIME
}

/**
 * Returns the previous design time [SdkMode], [SdkMode.DESIGN_TIME_OFF] if there is none.
 */
internal val selectSdkModePreviousDesignTimeMode = sdkModeStateRoot.select {
    it?.previousDesignTimeMode ?: SdkMode.DESIGN_TIME_OFF
}

/**
 * Returns true if the current [SdkMode] is a mode which could be associated to any mode in the set [designTimeModes].
 */
internal val sdkModeIsInDesignTime = selectSdkMode.select { mode ->
    designTimeModes.contains(mode)
}

/**
 * Returns true if the current [SdkMode] is a mode which could be associated to any mode in the set [previewModes].
 */
internal val sdkModeIsInPreview = selectSdkMode.select { mode ->
    previewModes.contains(mode)
}

/**
 * Returns true if [SdkMode] is [SdkMode.RUNTIME].
 */
internal val sdkModeIsInRuntime = selectSdkMode.select { mode ->
    SdkMode.RUNTIME == mode
}

/**
 * Returns true if [SdkMode] is [SdkMode.DESIGN_TIME_ON].
 */
internal val sdkModeIsDesignTimeOn = selectSdkMode.select { mode ->
    SdkMode.DESIGN_TIME_ON == mode
}

private fun AppState?.toSdkModeState(): SdkModeState? =
    this?.sdkModeState
