package propositionlist

import app.customer.ElveLor
import propositions2.Proposition
import data.callback.DataSink

/**
 * What the admin mode's views ask of their presenter.
 */
interface PropositionListPresenter {
    fun setSearchText(text: String?)

    fun attachView(theView: DataSink)

    fun showPoi(attribute: ElveLor?)

    fun addProposition(proposition: List<Proposition>)

    fun showLocation(proposition: Proposition?)

    fun refresh()

    fun reset()
}
