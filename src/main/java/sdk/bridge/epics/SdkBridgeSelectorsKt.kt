/*
 * Exposes selectors that derive bridge event fields from the map state, each built with memoize1
 * over a selector that extracts the event state.
 */
package sdk.bridge.epics

import selector.Selector as Transformer
import com.zalbetia.mxo.internal.runtime.bridge.SdkBridgeEventState
import app.memo.memoize1
import store.MapState

private val eventStateSelector = Transformer<MapState?, SdkBridgeEventState?> { state -> selectEventState(state) }
private val idSelector = memoize1(eventStateSelector) { state: SdkBridgeEventState? -> state?.dxaLeadId }
private val nameSelector = memoize1(eventStateSelector) { state: SdkBridgeEventState? -> state?.dxaSessionId }
private val payloadSelector = memoize1(eventStateSelector) { state: SdkBridgeEventState? -> state?.lastMxoInteraction }

/**
 * Yields dxaLeadId.
 */
val eventIdSelector
    get() = idSelector

/**
 * Yields dxaSessionId.
 */
val eventNameSelector
    get() = nameSelector

/**
 * Null when the map state is null or its entry is absent or not an SdkBridgeEventState.
 */
private fun selectEventState(state: MapState?) = state?.getEventState()
