/*
 * Builds selectors on one base selector that pulls the IdentityState out of a MapState through
 * IdentityStateReducer.getIdentityState, then maps it to the TID, its string value, or the loading
 * flag.
 */
package app.epic3

import app.memo.memoize1
import app.model2.TID as TraceId
import app.memo.memoizeNullable
import selector.Selector
import com.zalbetia.mxo.internal.identity.IdentityState
import store.MapState

object IdentitySelectors {
    private val identityStateSelector = Selector<MapState?, IdentityState?> { state: MapState? ->
        state.extractIdentityState()
    }

    /**
     * A missing map state, identity state or TID all yield an empty string, never null.
     */
    val identityStringSelector: Selector<MapState?, String> = identityStateSelector.memoize1 { it?.tid?.value ?: "" }

    private val identityFlagSelector: Selector<MapState?, Boolean> =
        identityStateSelector.memoize1 { it?.isLoadingTid ?: false }

    val tidSelector: Selector<MapState?, TraceId?> = identityStateSelector.memoizeNullable {
        it?.tid?.let { tid ->
            tid
        }
    }

    private fun MapState?.extractIdentityState(): IdentityState? = with(IdentityStateReducer) {
        this@extractIdentityState?.getIdentityState()
    }
}
