package app.braveto

import app.attributes.TokenKind
import app.convert.TokenValue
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

    fun filterByName(name: TokenValue?) = filterByName(name?.value)

    fun filterByType(type: TokenKind)

    /**
     * Drops the name and the type filter: the whole list shows again.
     */
    fun clearFilters() {
        filterByName(null as String?)
        filterByType(TokenKind.ALL)
    }

    fun selectAttribute(attribute: ElveLor?)
}
