package com.zalbetia.mxo.internal.designtime.capture.configurationsuccess.state

import combined.combine
import selector.Selector
import store.MapState as AppState
import successstate.CaptureConfigurationSuccessStateMapper

/* Selectors for the configuration success state. */

private val stateSelector = Selector { it.toState() }

/**
 * A missing state or header shows the literal "Error" instead of an empty title; the message below
 * does likewise.
 */
val selectCaptureConfigurationSuccessHeader = combine(stateSelector) { state ->
    state?.header ?: "Error"
}

val selectCaptureConfigurationSuccessMessage = combine(stateSelector) { state ->
    state?.message ?: "Error"
}

/** Convert the [AppState] into a local state object. */
private fun AppState?.toState() = CaptureConfigurationSuccessStateMapper.toState(this)
