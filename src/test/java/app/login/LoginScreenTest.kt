package app.login

import android.os.Looper
import android.view.View
import app.auth.AccessToken
import app.auth.AuthToken
import app.auth.LoginEvent
import app.auth.TokenType
import app.epic4.find
import app.epic4.startedApp
import app.epic4.startedFrom
import app.ids.ViewIds
import app.navigation.stackSelector
import app.release.AppAction
import app.release.Configuration
import app.release.SdkModeAction
import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.designtime.login.ui.LoginScopeFragment
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeActivity
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.MapState
import java.net.URI

/**
 * The admin login: when an admin's automatic login fails on a configured site outside runtime
 * mode, the auth error epic's login effect puts the login screen on the navigation stack and
 * opens the admin activity over the resumed one, which shows the login form.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    @After
    fun tearDown() {
        ServiceLocator.instance = null
    }

    @Test
    fun aFailedAutoLoginOpensTheAdminActivityOnTheLoginScreen() {
        val (store, activity) = startedApp()
        store.dispatch(AppAction.ClearWorkspace(Configuration(SiteKey("site-1"), Touchpoint(uri = URI("app://home")), Thinstance(URI("https://one.example/")))))
        store.dispatch(SdkModeAction.SdkModeChange(SdkMode.DESIGN_TIME_ON))
        store.dispatch(LoginEvent.UpdateAuthenticationAccessToken(AuthToken(AccessToken("token-1"), TokenType("Bearer"))))

        store.dispatch(LoginEvent.AutoLoginFailure(SystemCodeAuthentication.AUTO_LOGIN_FAILURE))

        val admin = startedFrom(activity.get(), DesignTimeActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginScope.INSTANCE, stackSelector(store.state as MapState)?.peek())
        assertNotNull(find(admin.supportFragmentManager, LoginScopeFragment::class.java)?.view?.findViewById<View>(ViewIds.form_submit_button))
    }
}
