/*
 * Immutable holder for bridge identifiers and the last interaction; all fields default to null.
 */
package com.zalbetia.mxo.internal.runtime.bridge

import app.interaction.Interaction

data class SdkBridgeEventState(
    val ccid: String? = null,
    val dxaLeadId: String? = null,
    val dxaSessionId: String? = null,
    val lastMxoInteraction: Interaction? = null,
)
