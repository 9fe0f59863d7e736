package bootstrap

import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.NavigationAction
import com.zalbetia.mxo.internal.designtime.adminconfig.ui.AdminConfigScopeFragment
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
import java.util.Deque

/**
 * The admin mode's settings: the preview panel's settings thunk puts the settings screen on the
 * navigation stack, and the admin activity shows it with its log-to-file switch.
 */
@RunWith(RobolectricTestRunner::class)
class AdminConfigScreenTest {

    private fun findScreen(manager: FragmentManager): Fragment? =
        manager.fragments.firstNotNullOfOrNull { it as? AdminConfigScopeFragment ?: findScreen(it.childFragmentManager) }

    @Test
    fun settingsOpenTheAdminConfigScreen() {
        var stack: Deque<NavigationDirection>? = null
        val dispatcher = ActionDispatcher { action ->
            if (action is NavigationAction.UpdateNavigationStack) stack = action.stack
            action
        }
        DebugModeMiddleware.middleware().run(ServiceLocator(), dispatcher) { MapState() }
        assertEquals(DebugDestination.DEFAULT, stack?.peek())

        val activity = Robolectric.buildActivity(DesignTimeActivity::class.java).setup().get()
        activity.navigate(stack!!)
        shadowOf(Looper.getMainLooper()).idle()

        val screen = findScreen(activity.supportFragmentManager)
        assertNotNull(screen?.view?.findViewById<SwitchCompat>(com.zalbetia.mxo.R.id.switch_buttons_switch))
    }
}
