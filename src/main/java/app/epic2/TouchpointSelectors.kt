/*
 * Derives touchpoint values from the map state: stateSelector substitutes a default
 * TouchpointsState when the map or slice is absent, and memoized selectors read the creation flag
 * and current id.
 */
package app.epic2

import selector.Selector

import com.zalbetia.mxo.internal.designtime.touchpoints.TouchpointsState
import app.memo.memoize1
import store.MapState

private val stateSelector = Selector { state: MapState? -> (state).getTouchpointsStateOrDefault() }

internal val enabledSelector = memoize1(stateSelector) { state: TouchpointsState? ->
    state?.isCreatingTouchpoint ?: false
}

internal val idSelector = memoize1(stateSelector) { state: TouchpointsState? ->
    state?.currentTouchpointId ?: ""
}

internal fun getTouchpointId(state: MapState): String {
    // The cast holds because idSelector returns "" when no id is set.
    return idSelector.invoke(state) as String
}

private fun MapState?.getTouchpointsStateOrDefault(): TouchpointsState {
    return this?.getTouchpointsState() ?: TouchpointsState()
}
