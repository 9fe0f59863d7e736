package app.session.presenter

import app.customer.ElveLor

/**
 * What the admin mode's views ask of their presenter.
 */
interface ElveLorCreatePresenter {
    fun attach(theView: ElveLorCreateView)

    fun dispatchAction(attribute: ElveLor?)

    fun reload()

    fun detach()
}
