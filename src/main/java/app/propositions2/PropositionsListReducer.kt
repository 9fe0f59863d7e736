/*
 * Registers a reducer for the PropositionsListState slice, keyed by that class's simple name, into
 * a shared ReducerHolder by wrapping the holder's existing reducer. The wrapper runs the previous
 * reducer first, which must return a MapState, then replaces this slice with the result of reduce.
 * getState reads the same slice back.
 */
package app.propositions2

import app.attributes.ElveLorAction
import com.zalbetia.mxo.internal.designtime.propositions.propositionslist.state.PropositionsListState
import store.MapState
import store.Reducer
import store.ReducerHolder

abstract class PropositionsListReducer {
    companion object {
        private val tag = PropositionsListState::class.java.simpleName

        @JvmStatic
        fun register(holder: ReducerHolder) {
            val key = tag
            val ownReducer = reducer()
            // keys.add returns false for a key already present, so a second registration throws
            // instead of wrapping twice.
            if (holder.keys.add(key)) {
                val previous = holder.reducer
                // previous is captured before reassignment, so the new reducer calls the old chain
                // rather than itself.
                holder.reducer = Reducer { state: MapState?, action: Any ->
                    (previous.invoke(state, action) as MapState?
                        ?: throw IllegalArgumentException("expected state returned for map based state"))
                        .also { newState ->
                            newState.setState(key, ownReducer.invoke(newState.states[key] as? PropositionsListState, action))
                        }
                }
            } else {
                throw IllegalArgumentException("Key $key has already been added.")
            }

        }

        /**
         * Null when the state is null, the slice is missing, or it holds another type.
         */
        @JvmStatic
        fun getState(state: MapState?): PropositionsListState? =
            state?.states?.get(tag) as? PropositionsListState

        private fun reducer(): Reducer<PropositionsListState> {
            return Reducer { state, action -> reduce(state, action) }
        }

        /**
         * List actions on a null slice start from a default PropositionsListState.
         * UpdatePropositions also clears the selection. Other actions leave the slice unchanged,
         * except ElveLorAction.ClearAll, which sets it to null.
         */
        private fun reduce(state: PropositionsListState?, action: Any): PropositionsListState? =
            (action as? PropositionsListAction)?.let { listAction ->
                when (val state = state ?: PropositionsListState()) {
                    else -> when (listAction) {
                        is PropositionsListAction.UpdatePropositions -> state.copy(propositions = listAction.propositions, selectedProposition = null)
                        // Resets only the filter text to its default value.
                        PropositionsListAction.ClearFilter -> state.copy(displayFilterByName = PropositionsListState().displayFilterByName)
                        is PropositionsListAction.UpdateFilterByName -> state.copy(displayFilterByName = listAction.name)
                        is PropositionsListAction.UpdateSelectedProposition -> state.copy(selectedProposition = listAction.proposition)
                    }
                }
            } ?: when (action) {
                is ElveLorAction.ClearAll -> null
                else -> state
            }
    }
}
