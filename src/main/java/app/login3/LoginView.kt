package app.login3

import app.auth.ClientCredentials
import presentation.BaseView

/**
 * The admin login screen that the login presenter drives: the stored credentials and the
 * remember-me choice are pushed into its form.
 */
interface LoginView : BaseView {
    fun populateCredentials(clientCredentials: ClientCredentials)

    fun setRememberMe(rememberMe: Boolean)

    /**
     * The presenter's name for [populateCredentials].
     */
    fun setCredentials(clientCredentials: ClientCredentials) = populateCredentials(clientCredentials)

    /**
     * The screen has no loading view of its own: the admin activity shows the loading screen.
     */
    fun setLoading(loading: Boolean) {}
}
