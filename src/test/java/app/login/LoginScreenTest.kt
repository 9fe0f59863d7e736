package app.login

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ids.ViewIds
import app.logging3.Logger2
import app.navigation.NavigationAction
import app.release.AppAction
import app.release.Configuration
import app.release.ConfigurationReducer
import app.release.SdkModeAction
import app.release.SdkModeStates
import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.designtime.login.ui.LoginScopeFragment
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeActivity
import com.zalbetia.mxo.internal.services.ServiceLocator
import navigation.NavigationDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.ActionDispatcher
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.applyMiddleware
import store.createStore
import java.net.URI
import java.util.Deque

/**
 * The admin login: with a configured site outside runtime mode, the login effect puts the login
 * screen on the navigation stack, and the admin activity shows its form.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    private fun findScreen(manager: FragmentManager): Fragment? =
        manager.fragments.firstNotNullOfOrNull { it as? LoginScopeFragment ?: findScreen(it.childFragmentManager) }

    @Test
    fun loginEffectOpensTheLoginScreen() {
        val holder = ReducerHolder()
        with(SdkModeStates) { holder.register() }
        with(ConfigurationReducer) { holder.install() }
        @Suppress("UNCHECKED_CAST")
        val store = createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware())
        store.dispatch(SdkModeAction.SdkModeChange(SdkMode.DESIGN_TIME_ON))
        store.dispatch(AppAction.ClearWorkspace(Configuration(SiteKey("site-1"), Touchpoint(uri = URI("app://home")), Thinstance(URI("https://one.example/")))))

        var stack: Deque<NavigationDirection>? = null
        val dispatcher = ActionDispatcher { action ->
            if (action is NavigationAction.UpdateNavigationStack) stack = action.stack
            store.dispatch(action)
        }
        openingLoginActivityEffect().run(ServiceLocator(), dispatcher) { store.state as MapState }
        assertEquals(LoginScope.INSTANCE, stack?.peek())

        val activity = Robolectric.buildActivity(DesignTimeActivity::class.java).setup().get()
        activity.navigate(stack!!)
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(findScreen(activity.supportFragmentManager)?.view?.findViewById<View>(ViewIds.form_submit_button))
    }
}
