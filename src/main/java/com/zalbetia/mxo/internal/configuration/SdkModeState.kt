/*
 * Immutable state holding the current mode, RUNTIME by default, and an optional previous mode.
 */
package com.zalbetia.mxo.internal.configuration

import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode

internal data class SdkModeState(
    val sdkMode: DesignTimeMode = DesignTimeMode.RUNTIME,
    val previousDesignTimeMode: DesignTimeMode? = null
)
