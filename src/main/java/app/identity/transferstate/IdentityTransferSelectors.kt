package app.identity.transferstate

import app.memo.memoize1
import selector.Selector as Transformer
import com.zalbetia.mxo.internal.identity.transfer.state.IdentityTransferState
import store.MapState

private val stateSelector: Transformer<MapState?, IdentityTransferState?> = Transformer { it?.getState() }

private val isTransferringSelector: Transformer<MapState?, Boolean?> = stateSelector.memoize1 {
    it?.isDisabled
}

/**
 * A null state reads as not transferring, so this selector never yields null.
 */
private val transferSelector: Transformer<MapState?, Boolean> = stateSelector.memoize1 { state ->
    state?.isDisabled ?: false
}

/**
 * Returns the same memoized instance on every call, so repeated calls share one cache.
 */
internal fun getSelector(): Transformer<MapState?, Boolean> {
    return transferSelector
}
