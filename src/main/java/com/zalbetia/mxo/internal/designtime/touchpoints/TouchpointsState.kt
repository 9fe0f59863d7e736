/*
 * Immutable touchpoint-creation state: an in-progress flag, failure code and error, and the
 * current touchpoint id.
 */
package com.zalbetia.mxo.internal.designtime.touchpoints

import app.logging3.SystemCode

internal data class TouchpointsState(
    val isCreatingTouchpoint: Boolean = false,
    val createTouchpointSystemCode: SystemCode? = null,
    val createTouchpointError: Throwable? = null,
    val currentTouchpointId: String? = null,
)
