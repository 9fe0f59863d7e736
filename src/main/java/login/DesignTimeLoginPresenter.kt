package login

import presentation.BaseView

/**
 * What the admin mode's views ask of their presenter.
 */
interface DesignTimeLoginPresenter {
    fun login(username: String, password: String, rememberMe: Boolean)

    fun attach(view: BaseView)

    fun attachView(view: BaseView) = attach(view)
}
