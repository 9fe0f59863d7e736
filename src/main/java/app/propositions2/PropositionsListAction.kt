/*
 * Actions for the propositions list state: replace the list, set the name filter, set the selected
 * proposition (either may be null), and ClearFilter, which carries no data.
 */
package app.propositions2

import app.convert.TokenValue
import propositions2.Proposition

sealed class PropositionsListAction {
    data class UpdatePropositions(val propositions: List<Proposition>) : PropositionsListAction()
    data class UpdateFilterByName(val name: TokenValue?) : PropositionsListAction()
    data class UpdateSelectedProposition(val proposition: Proposition?) : PropositionsListAction()
    object ClearFilter : PropositionsListAction()
}
