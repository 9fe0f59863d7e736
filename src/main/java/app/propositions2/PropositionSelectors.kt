/*
 * Derives view data for the propositions list from the root state. Every selector starts from
 * rootState, which finds the PropositionsListState through the list reducer, and compose1 chains
 * plain functions onto it. The list is sorted by name, then combined with the name filter text
 * through memoize2 to give filteredPropositions. selectedProposition and identifiedSelection
 * expose the current selection and whether it carries an id.
 */
package app.propositions2

import app.convert.TokenValue
import com.zalbetia.mxo.internal.designtime.propositions.propositionslist.state.PropositionsListState
import app.memo.compose1
import app.memo.memoize2
import app.propositions2.PropositionsListReducer.Companion.getState as getPropositionsListState
import propositions2.Proposition
import selector.Selector
import store.MapState as RootState

object PropositionSelectors {
    private val rootState =
        Selector { state: RootState? -> selectPropositionsListState(state) }

    private val propositionsList =
        rootState.compose1(::propositionsOf)

    private val filterText =
        rootState.compose1(::filterTextOf)

    val selectedProposition =
        rootState.compose1(::selectedPropositionOf)

    private val sortedPropositions =
        propositionsList.compose1(::sortByName)

    val filteredPropositions =
        sortedPropositions.memoize2(filterText, ::filterByText)

    val identifiedSelection =
        selectedProposition.compose1(::hasId)

    /**
     * Look up the `PropositionsListState` in the root state
     */
    private fun selectPropositionsListState(state: RootState?): PropositionsListState? {
        return getPropositionsListState(state)
    }

    /**
     * Pick out `propositions` from `propositionsListState`
     */
    private fun propositionsOf(state: PropositionsListState?): List<Proposition> {
        // A missing list state yields an empty list, so sorting and filtering never receive null.
        return state?.propositions ?: listOf()
    }

    /**
     * Pick out `displayFilterByName` from `propositionsListState`
     */
    private fun filterTextOf(state: PropositionsListState?): TokenValue? {
        return state?.displayFilterByName
    }

    /**
     * Pick out `selectedProposition` from `propositionsListState`
     */
    private fun selectedPropositionOf(state: PropositionsListState?): Proposition? {
        return state?.selectedProposition
    }

    /**
     * Sort a list of propositions by name
     */
    private fun sortByName(props: List<Proposition>): List<Proposition> {
        // compareValues orders a null name before any non-null one.
        return props.sortedWith { a: Proposition, b: Proposition -> compareValues(a.name, b.name) }
    }

    /**
     * Filter a list of propositions by name matching the provided filter text
     */
    private fun filterByText(allPropositions: List<Proposition>, filterText: TokenValue?): List<Proposition> {
        // Lowercasing both the filter and each name makes the match case-insensitive; for example,
        // filter "Ab" becomes "ab" and keeps a proposition named "Cabin".
        val text = filterText?.value?.lowercase()

        return when {
            allPropositions.isEmpty() -> allPropositions
            // A null or empty filter returns the input unchanged, which keeps the order produced
            // by sortByName.
            text.isNullOrEmpty() -> allPropositions
            else -> allPropositions.mapNotNull {
                // Propositions with a null name or a null name value never match and are dropped;
                // the kept ones are sorted by name again.
                it.takeIf { p ->
                    p.name?.value?.lowercase()?.contains(text) == true
                }
            }.sortedWith { a, b -> compareValues(a.name, b.name) }
        }
    }

    /**
     * Whether an optional proposition has a non-empty `id`
     */
    private fun hasId(proposition: Proposition?): Boolean {
        // A null proposition, a null id, or an id whose string form is empty all give false.
        return !proposition?.id?.toString().isNullOrEmpty()
    }
}
