package app.braveto

import app.attributes.TokenKind
import app.customer.ElveLor
import presentation.BaseView

/**
 * What the admin mode's views ask of their presenter.
 */
interface CustomerAttributesListPresenter {
    fun attach(view: BaseView)

    fun attachView(view: BaseView) = attach(view)

    fun onResume()

    fun onBackPressed()

    fun detach()

    fun filterByName(name: String?)

    fun filterByType(type: TokenKind)

    fun selectAttribute(attribute: ElveLor?)
}
