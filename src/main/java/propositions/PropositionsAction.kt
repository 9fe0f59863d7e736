/*
 * Actions for the propositions reducer; ResetAction is the only one, so the reducer's when needs
 * no else branch.
 */
package propositions

sealed class PropositionsAction {
    object ResetAction : PropositionsAction()
}
