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

    /** [attach], as the screen calls it. */
    fun attachView(view: ElveLorCreateView) = attach(view)

    /** A chosen attribute type: [dispatchAction], as the screen's list calls it. */
    fun onFieldChanged(attribute: ElveLor?) = dispatchAction(attribute)
}
