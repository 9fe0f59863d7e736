package com.zalbetia.mxo.internal.configuration

import tracking.InteractionLog
import tracking.TrackStateSelector
import tracking.TrackingState
import store.MapState as AppState
import selector.Selector
import combined.CombinedSelector

/**
 * Every selector below is built on this one, though each result ignores the tracking state it
 * receives.
 */
private val stateSelector: Selector<AppState, TrackingState?> =
    TrackStateSelector()

/**
 * Selects whether automatic outbound link tracking is disabled
 */
val selectAutomaticOutboundLinkTrackingIsDisabled =
    CombinedSelector.combine(stateSelector) { false }

/**
 * Selects whether automatic interaction tracking is disabled
 */
val selectAutomaticInteractionTrackingIsDisabled =
    CombinedSelector.combine(stateSelector) { false }

/**
 * Selects whether automatic webview url interaction tracking is disabled
 */
val selectAutomaticWebViewUrlInteractionTrackingIsDisabled =
    CombinedSelector.combine(stateSelector) { false }

private val selectHasCustomWebViewClient =
    CombinedSelector.combine(stateSelector) { false }

/**
 * Always returns null; logging a non-null state is the only effect.
 */
fun trackState(
    state: AppState?,
): TrackingState? {
    logState(state)
    return null
}

private fun logState(
    state: AppState?,
): TrackingState? {
    // A null state is skipped without logging.
    state?.let { InteractionLog.log(it) }
    return null
}
