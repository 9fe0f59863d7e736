package app.auth

import app.actions.Action
import app.errors.ErrorMessage
import app.release.SiteKey
import app.release.Thinstance
import com.zalbetia.mxo.internal.designtime.authorization.AuthorizationState
import com.zalbetia.mxo.internal.network.NetworkState
import com.zalbetia.mxo.internal.services.ServiceLocator
import epic.CaptureEpic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import store.ActionDispatcher
import store.MapState
import java.net.URI

/**
 * What the admin client's refused calls show (LoginApi hands 401, 403 and 405 to createErrorHandler):
 * the dialog's text follows the connection, the remembered session and the code; without a
 * remembered session design time is switched off first.
 */
class AutoLoginErrorTest {
    private val credentials = ClientCredentials(Username("admin"), Password("secret"), SiteKey("site-1"), Thinstance(URI("https://tenant.example")))

    private fun refused(code: Int, remembered: Boolean, online: Boolean = true): List<Any> {
        val state = MapState()
        state[AuthorizationState::class.simpleName!!] =
            AuthorizationState(rememberMe = remembered, clientCredentials = credentials.takeIf { remembered })
        state[NetworkState::class.simpleName!!] = NetworkState(hasInternet = online)
        val dispatched = mutableListOf<Any>()
        createErrorHandler(code).run(ServiceLocator(), ActionDispatcher { dispatched += it; it }) { state }
        return dispatched
    }

    private fun shown(dispatched: List<Any>) = (dispatched.last() as Action.DispatchedAction).systemCode

    @Test
    fun theDialogNamesTheCauseOfTheRefusal() {
        assertEquals(ErrorMessage("network_401_auto_login"), shown(refused(401, remembered = true)))
        assertEquals(ErrorMessage("network_403_auto_login"), shown(refused(403, remembered = true)))
        assertEquals(ErrorMessage("network_405_auto_login"), shown(refused(405, remembered = true)))
        assertEquals(ErrorMessage("no_internet"), shown(refused(401, remembered = true, online = false)))
    }

    @Test
    fun withoutARememberedSessionDesignTimeIsSwitchedOffFirst() {
        val dispatched = refused(401, remembered = false)
        assertTrue(dispatched.first() is CaptureEpic)
        assertEquals(ErrorMessage("network_405_auto_login"), shown(dispatched))
    }
}
