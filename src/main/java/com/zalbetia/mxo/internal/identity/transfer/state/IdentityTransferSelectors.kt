package com.zalbetia.mxo.internal.identity.transfer.state

import store.MapState as AppState
import identitymapping.IdentityTransferStateMapper
import selector.Selector
import selectorcombine.combine
import mapped.map

/**
 * Both disabled selectors derive from this one mapping of AppState.
 */
private val rawStateSelector = Selector { appState: AppState ->
    appState.toIdentityTransferState()
}

/** Whether identity transfer is disabled, or null when there is no identity transfer state. */
private val selectIsIdentityTransferDisabledRaw: Selector<AppState, Boolean?> = map(rawStateSelector) { state -> state?.isDisabled }

/**
 * Whether identity transfer is disabled; false when there is no identity transfer state.
 */
val selectIsIdentityTransferDisabled: Selector<AppState, Boolean> = rawStateSelector.combine { state ->
    var isDisabled = state?.isDisabled ?: false

    isDisabled
}

/**
 * Maps to our data class.
 */
private fun AppState?.toIdentityTransferState(): IdentityTransferState? {
    // A null AppState short-circuits to null, so the mapper only ever receives a non-null state.
    return this?.let { IdentityTransferStateMapper.map(it) }
}
