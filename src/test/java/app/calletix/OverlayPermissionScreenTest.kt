package app.calletix

import android.app.Activity
import android.os.Looper
import app.epic4.find
import app.epic4.startedApp
import app.epic4.startedFrom
import app.highlight2.HighlighterManager
import app.release.AccessMode
import app.release.AppAction
import app.release.Configuration
import app.release.SdkModeAction
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeRequestDrawOverPermissionsActivity
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.ui.components.message.UiMessageDialog
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The admin mode's chip, without the draw-over permission: coming up over the resumed activity it
 * asks its presenter for the permission, whose effect opens the permission screen with its
 * request dialog.
 */
@RunWith(RobolectricTestRunner::class)
class OverlayPermissionScreenTest {

    @After
    fun tearDown() {
        HighlighterManager.destroy()
        ServiceLocator.instance = null
    }

    @Test
    fun withoutTheDrawOverPermissionTheChipOpensThePermissionScreen() {
        val (store, activity) = startedApp()

        store.dispatch(SdkModeAction.SdkModeChange(SdkMode.DESIGN_TIME_ON))
        store.dispatch(AppAction.ClearWorkspace(Configuration(mode = AccessMode.ADMIN)))

        val screen = startedFrom(activity.get(), DesignTimeRequestDrawOverPermissionsActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(find(screen.supportFragmentManager, UiMessageDialog::class.java)?.dialog?.isShowing == true)
    }

    /** A loading dialog over the chip's activity shows again over the next activity. */
    @Test
    fun theLoadingDialogShowsAgainOverTheNextActivity() {
        val overlay = DradanexOverlay(null)
        overlay.onActivityChanged(Robolectric.buildActivity(Activity::class.java).setup().get())
        overlay.setLoading(true)
        val first = ShadowDialog.getLatestDialog()

        overlay.onActivityChanged(Robolectric.buildActivity(Activity::class.java).setup().get())

        assertNotSame(first, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
