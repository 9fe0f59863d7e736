package data.callback

import app.customer.ElveLor
import propositions2.Proposition

/**
 * What the search presenter of the admin mode shows on its view: the customer attributes and
 * propositions to choose from, and the ones chosen.
 */
interface DataSink {
    fun showAttributes(attributes: List<ElveLor>)

    fun showElveLor(attribute: ElveLor)

    fun showFilteredPropositions(propositions: List<Proposition>)

    fun showProposition(proposition: Proposition)

    fun showPendingPropositions(propositions: List<Proposition>)
}
