/*
 * Selectors that read the identity transfer entry of the map state; the exposed selector reports
 * its disabled flag and treats a missing state or entry as false.
 */
package app.identity.transferstate

import app.memo.memoize1
import selector.Selector
import com.zalbetia.mxo.internal.identity.transfer.state.IdentityTransferState
import store.MapState

private val stateSelector: Selector<MapState?, IdentityTransferState?> = Selector { it?.getState() }

private val isTransferringSelector: Selector<MapState?, Boolean?> = stateSelector.memoize1 {
    it?.isDisabled
}

private val transferSelector: Selector<MapState?, Boolean> = stateSelector.memoize1 { state ->
    state?.isDisabled ?: false
}

internal fun getSelector(): Selector<MapState?, Boolean> {
    return transferSelector
}
