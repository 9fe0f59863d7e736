package app.epic3

import app.memo.memoize1
import app.model2.TraceId
import app.selectors.memoizeNullable
import app.util.Transformer
import com.zalbetia.mxo.internal.identity.IdentityState
import store.MapState

object IdentitySelectors {
    private val identityStateSelector = Transformer<IdentityState?> { state: MapState? ->
        state.extractIdentityState()
    }

    /**
     * An absent state or TID yields an empty string, not null. Use tidSelector to tell a missing
     * TID apart.
     */
    val identityStringSelector: Transformer<String> = identityStateSelector.memoize1 { it?.tid ?: "" }

    /**
     * This is false when no identity state is stored.
     */
    private val identityFlagSelector: Transformer<Boolean> =
        identityStateSelector.memoize1 { it?.isLoadingTid ?: false }

    val tidSelector: Transformer<TraceId?> = identityStateSelector.memoizeNullable {
        it?.tid?.let { tid ->
            TraceId(tid)
        }
    }

    private fun MapState?.extractIdentityState(): IdentityState? = with(IdentityStateReducer) {
        this@extractIdentityState?.getIdentityState()
    }
}
