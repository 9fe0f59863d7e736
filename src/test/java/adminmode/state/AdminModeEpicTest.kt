package adminmode.state

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.highlight2.HighlighterManager
import app.logging3.Logger2
import app.release.AccessMode
import app.release.AppAction
import app.release.Configuration
import com.zalbetia.mxo.internal.designtime.adminmode.AdminModeState
import com.zalbetia.mxo.internal.initialization.mxoInitLifecycleCallbacks
import com.zalbetia.mxo.internal.services.ServiceFactoryDesignTime
import com.zalbetia.mxo.internal.services.ServiceFactoryPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceFactoryStateStore
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        val locator = ServiceLocator()
        val states = ServiceFactoryStateStore(locator)
        ServiceLocatorKeyState.values().forEach { locator.registerFactory(it, states) }
        val phone = ServiceFactoryPhoneConfiguration(ApplicationProvider.getApplicationContext(), locator)
        ServiceLocatorKeyPhoneConfiguration.values().forEach { locator.registerFactory(it, phone) }
        val designTime = ServiceFactoryDesignTime(locator)
        ServiceLocatorKeyDesignTime.values().forEach { locator.registerFactory(it, designTime) }
        ServiceLocator.instance = locator
        val store = locator.locate(ServiceLocatorKeyState.STORE) as Store
        mxoInitLifecycleCallbacks(ApplicationProvider.getApplicationContext<Application>(), store, Logger2.noOp)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()

        store.dispatch(AppAction.ClearWorkspace(Configuration(mode = AccessMode.ADMIN)))

        awaitAdminState(store) { it?.isUpdatingAdminViews == true }
        assertNotNull(HighlighterManager.highlighter)

        activity.pause().stop().destroy()

        awaitAdminState(store) { it?.isUpdatingAdminViews == false }
        assertNull(HighlighterManager.highlighter)
        assertEquals(false, (store.state as MapState).selectState()?.adminViewsCreated)
    }

    private fun awaitAdminState(store: Store, done: (AdminModeState?) -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done((store.state as MapState).selectState()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
