@file:JvmName("IdentitySelectors")

package com.zalbetia.mxo.internal.identity

import store.MapState

import combined.CombinedSelector
import identifier.Identity
import mapped.MappedSelector
import selector.Selector
import store.MapState as AppState

/**
 * A null AppState yields a null IdentityState, so the selectors below fall back to an empty
 * string, false or null.
 */
private val identitySelector: Selector<MapState?, IdentityState?> = Selector { state: AppState? -> selectIdentityState(state) }

/** The TID as a plain string, empty when there is none. */
val selectIdentityTidRaw: Selector<MapState?, String> = CombinedSelector.combine(identitySelector) { state ->
    state?.tid?.value ?: ""
}

private val selectIdentityTidIsLoading: Selector<MapState?, Boolean> = CombinedSelector.combine(identitySelector) { state ->
    state?.isLoadingTid ?: false
}

/**
 * Project [IdentityState] to a typed [Identity] value, handling nullability.
 */
val selectIdentityTid: Selector<MapState?, Identity?> = MappedSelector.map(identitySelector) { state ->
    state?.tid
}

/**
 * identityState is only called with a non-null state.
 */
private fun selectIdentityState(state: AppState?): IdentityState? = state?.let { identityState(it) }
