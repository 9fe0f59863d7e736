package adminmode.state

import android.os.Looper
import app.epic4.startedApp
import app.highlight2.HighlighterManager
import app.release.AccessMode
import app.release.AppAction
import app.release.Configuration
import com.zalbetia.mxo.internal.designtime.adminmode.AdminModeState
import com.zalbetia.mxo.internal.services.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.MapState
import store.Store

/**
 * The admin mode's epic, as the state store's factory registers it: once the site's configuration
 * is an admin's, it attaches the design-time view managers to the resumed activity, and the
 * activity's destruction tears them down.
 */
@RunWith(RobolectricTestRunner::class)
class AdminModeEpicTest {

    @After
    fun tearDown() {
        HighlighterManager.destroy()
        ServiceLocator.instance = null
    }

    @Test
    fun anAdminsConfigurationAttachesTheViewManagersToTheActivityAndItsDestructionDetachesThem() {
        val (store, activity) = startedApp()

        store.dispatch(AppAction.ClearWorkspace(Configuration(mode = AccessMode.ADMIN)))

        awaitAdminState(store) { it?.isUpdatingAdminViews == true }
        assertNotNull(HighlighterManager.highlighter)

        activity.pause().stop().destroy()

        awaitAdminState(store) { it?.isUpdatingAdminViews == false }
        assertNull(HighlighterManager.highlighter)
        assertEquals(false, (store.state as MapState).selectState()?.adminViewsCreated)
    }

    @Test
    fun aUsersConfigurationAfterAnAdminsDetachesTheViewManagers() {
        val (store, _) = startedApp()
        store.dispatch(AppAction.ClearWorkspace(Configuration(mode = AccessMode.ADMIN)))
        awaitAdminState(store) { it?.isUpdatingAdminViews == true }
        assertNotNull(HighlighterManager.highlighter)

        store.dispatch(AppAction.ClearWorkspace(Configuration(mode = AccessMode.USER)))

        awaitAdminState(store) { it?.isUpdatingAdminViews == false }
        assertNull(HighlighterManager.highlighter)
    }

    private fun awaitAdminState(store: Store, done: (AdminModeState?) -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done((store.state as MapState).selectState()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
