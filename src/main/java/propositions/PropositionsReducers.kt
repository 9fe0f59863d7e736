/*
 * Adds a propositions slice to a map-based ReducerHolder. registerReducer wraps the holder's
 * current reducer, so each action runs through it first. The propositions reducer then updates the
 * entry stored under PropositionsState's simple name. ResetAction clears that entry to null, and
 * any other action leaves it unchanged.
 */
package propositions

import com.zalbetia.mxo.internal.designtime.propositions.PropositionsState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val TAG = PropositionsState::class.simpleName!!

fun ReducerHolder.registerReducer() {
    val key = TAG
    val reducer = createReducer()
    // keys.add returns false for a repeat, so a second registration throws
    // IllegalArgumentException.
    require(keys.add(key)) { "Key $key has already been added." }
    val previous = this.reducer
    this.reducer = Reducer { state: MapState?, action: Any ->
        val keyState = previous.invoke(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")
        (keyState as MapState).apply {
            // Reads the slot's current value; an absent entry or a non-PropositionsState value
            // reaches the reducer as null.
            val previousAction = copyEntries()[key]
            putValue(key, reducer.invoke(previousAction as? PropositionsState, action))
        }
    }
}

internal fun createReducer(): Reducer<PropositionsState> {
    return Reducer { state, action -> reduce(state, action) }
}

private fun reduce(state: PropositionsState?, action: Any): PropositionsState? {
    val newState = (action as? PropositionsAction)?.let {
        when (it) {
            PropositionsAction.ResetAction -> {
                state ?: PropositionsState()
            }
        }
    }
    // Reset always yields null. Any other action returns state unchanged, because newState is
    // non-null only for a reset.
    return if (action == PropositionsAction.ResetAction) null else newState ?: state
}
