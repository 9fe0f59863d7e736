package com.zalbetia.mxo.internal.bridge

import app.logging3.SystemCode

/**
 * The bridge to the companion SDK: whether it is connected, enabled by its stored configuration
 * and shown, and the last failure to load or save that configuration.
 */
data class SdkBridgeConfigurationState(
    val connected: Boolean = true,
    val enableBridge: Boolean = false,
    val visible: Boolean = false,
    val fetchSystemCode: SystemCode? = null,
    val fetchThrowable: Throwable? = null,
    val persistSystemCode: SystemCode? = null,
    val persistThrowable: Throwable? = null,
)
