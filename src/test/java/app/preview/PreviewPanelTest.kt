package app.preview

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ids.ViewIds
import app.logging3.Logger2
import app.release.AccessMode
import app.release.AppAction
import app.release.Configuration
import app.release.SdkModeSelectors
import app.release.SdkModeUpdater
import app.workspace.FetchWorkspaceResult
import app.workspace.Workspace
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.initialization.mxoInitLifecycleCallbacks
import com.zalbetia.mxo.internal.services.ServiceFactoryPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceFactoryStateStore
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import dispatchers.CoroutineDispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import store.EmptyStore
import store.MapState
import store.Store

/**
 * The admin mode's preview panel: in a preview mode, once shown, it comes up over the resumed
 * activity with its host, the old lane's preview presenter, and shows its loading dialog while the
 * workspace loads; its live button switches the SDK to the live preview and closes the panel.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewPanelTest {

    @After
    fun tearDown() {
        DesignTimePreviewPanel.destroy()
        ServiceLocator.instance = null
    }

    /** The presenter's projections run off the main thread: the main looper is run until [done] yields, for 20 s at most. */
    private fun <T : Any> awaitMain(done: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        return done()!!
    }

    @Test
    fun inPreviewThePanelShowsOverTheActivityAndItsLiveButtonOpensTheLivePreview() {
        val locator = ServiceLocator()
        val states = ServiceFactoryStateStore(locator)
        ServiceLocatorKeyState.values().forEach { locator.registerFactory(it, states) }
        val phone = ServiceFactoryPhoneConfiguration(ApplicationProvider.getApplicationContext(), locator)
        ServiceLocatorKeyPhoneConfiguration.values().forEach { locator.registerFactory(it, phone) }
        ServiceLocator.instance = locator
        val store = locator.locate(ServiceLocatorKeyState.FLOW_STORE) as EmptyStore
        mxoInitLifecycleCallbacks(ApplicationProvider.getApplicationContext<Application>(), store as Store, Logger2.noOp)
        // The design-time factory's pair: the panel's host is the presenter of the panel's key.
        locator.register(
            ServiceLocatorKeyDesignTime.DESIGNTIME_PREVIEW_PANEL_VIEW,
            PreviewPanel(PreviewPresenter(store, Logger2.noOp, CoroutineDispatchers.DEFAULT)),
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DesignTimePreviewPanel.attach(activity)

        // An admin's site configuration, switched to the preview of the works.
        store.dispatch(AppAction.ClearWorkspace(Configuration(mode = AccessMode.ADMIN)))
        store.dispatch(SdkModeUpdater.sdkModeUpdate(SdkMode.PREVIEW_WORKS))
        store.dispatch(PreviewPanelAction.Show)

        // The panel and its status window come up over the activity.
        val windowManager = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager)
        assertNotNull(awaitMain { windowManager.views.firstNotNullOfOrNull { it.findViewById<View>(ViewIds.tidText) } })
        val windows = windowManager.views
        // While the workspace loads, the panel's activity change shows its loading dialog.
        store.dispatch(FetchWorkspaceResult.FetchWorkspaceIdle)
        val loading = awaitMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        store.dispatch(FetchWorkspaceResult.FetchWorkspaceSuccess(Workspace(Workspace.createId("ws-1"))))
        assertTrue(awaitMain { !loading.isShowing })
        val live = windows.firstNotNullOf { it.findViewById<View>(ViewIds.liveButton) }
        live.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SdkMode.PREVIEW_LIVE, SdkModeSelectors.mode(store.state as MapState))
        assertFalse(PreviewStates.combinedVisibility(store.state as MapState))
    }
}
