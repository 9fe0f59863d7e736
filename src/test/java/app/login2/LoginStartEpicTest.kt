package app.login2

import app.auth.ClientCredentials
import app.auth.LoginEvent
import app.auth.Password
import app.auth.Username
import app.loading.AdminEvent
import app.release.Configuration
import app.release.SiteKey
import app.release.Thinstance
import com.zalbetia.mxo.internal.configuration.ConfigurationState
import com.zalbetia.mxo.internal.network.NetworkState
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import org.junit.Assert.assertEquals
import org.junit.Test
import store.ActionDispatcher
import store.MapState
import java.net.URI

/**
 * The admin login's start: the login form's fields, with the site key and thinstance of the site
 * configuration, become the credentials that the login epic sends.
 */
class LoginStartEpicTest {
    private fun run(password: String?, online: Boolean): List<Any> {
        val state = MapState()
        state[ConfigurationState::class.simpleName!!] =
            ConfigurationState(Configuration(SiteKey("site-1"), thinstance = Thinstance(URI("https://tenant.example"))))
        state[NetworkState::class.simpleName!!] = NetworkState(hasInternet = online)
        val dispatched = mutableListOf<Any>()
        loginStartEpic("admin", password, true).run(ServiceLocator(), ActionDispatcher { dispatched += it; it }) { state }
        return dispatched
    }

    @Test
    fun startsTheLoginWithTheSiteCredentials() {
        val credentials = ClientCredentials(Username("admin"), Password("secret"), SiteKey("site-1"), Thinstance(URI("https://tenant.example")))
        assertEquals(
            listOf(AdminEvent.AddLoadingKey("Login"), LoginEvent.PerformLoginStart(credentials, true)),
            run("secret", online = true),
        )
    }

    @Test
    fun refusesAMissingPasswordThenAMissingConnection() {
        assertEquals(listOf(LoginEvent.PerformLoginFailure(SystemCodeAuthentication.PERFORM_LOGIN_ERROR_MISSING_PASSWORD)), run("", online = true))
        assertEquals(listOf(LoginEvent.PerformLoginFailure(SystemCodeAuthentication.PERFORM_LOGIN_ERROR_CONNECTIVITY)), run("secret", online = false))
    }
}
