/*
 * Exposes read-only views of the touchpoints slice of the app state. A base selector turns the
 * whole state into a TouchpointsState, and derived selectors pull out the configuration touchpoint
 * and the creating flag. Callers get either the value itself or the selector object.
 */
@file:JvmName("TouchpointsSelectors")

package com.zalbetia.mxo.internal.designtime.touchpoints

import selector.Selector
import selectors.select
import store.MapState as AppState

// Selectors for the Touchpoints Store.

private val stateSelector: Selector<AppState, TouchpointsState?> = Selector {
    it.stateOrDefault()
}

/**
 * Falls back to an empty string when no touchpoints state is present.
 */
private val configurationTouchpointSelector: Selector<AppState, String> =
    stateSelector.select { state ->
        state?.configurationTouchpoint ?: ""
    }

private val isCreatingTouchpointSelector: Selector<AppState, Boolean> =
    stateSelector.select { state ->
        state?.isCreatingTouchpoint ?: false
    }

internal fun getConfigurationTouchpoint(state: AppState): String =
    configurationTouchpointSelector(state)

internal fun getConfigurationTouchpointSelector(): Selector<AppState, String> =
    configurationTouchpointSelector

internal fun getIsCreatingTouchpointSelector(): Selector<AppState, Boolean> =
    isCreatingTouchpointSelector

/**
 * A null app state or a null mapping result gives a default TouchpointsState, so stateSelector
 * never yields null.
 */
private fun AppState?.stateOrDefault(): TouchpointsState =
    this?.let { TouchpointsStateMapper.map(it) } ?: TouchpointsState()
