package app.epic4

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.actions.Action
import app.errors.ErrorMessage
import app.loading.LoadingFragment
import app.logging3.Logger2
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeActivity
import com.zalbetia.mxo.internal.initialization.mxoInitLifecycleCallbacks
import com.zalbetia.mxo.internal.services.ServiceFactoryDesignTime
import com.zalbetia.mxo.internal.services.ServiceFactoryPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceFactoryStateStore
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import com.zalbetia.mxo.internal.ui.components.message.UiMessageDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import store.Store

/** The app's store as the service factories build it, with a resumed activity that the store knows. */
internal fun startedApp(): Pair<Store, ActivityController<Activity>> {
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
    return store to Robolectric.buildActivity(Activity::class.java).setup()
}

/** Waits for the activity to start another, then starts that one from its intent. */
internal fun <A : Activity> startedFrom(activity: Activity, type: Class<A>): A {
    val end = System.currentTimeMillis() + 5_000
    var intent = shadowOf(activity).nextStartedActivity
    while (intent == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
        intent = shadowOf(activity).nextStartedActivity
    }
    assertEquals(type.name, intent?.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

internal fun <F : Fragment> find(manager: FragmentManager, type: Class<F>): F? =
    manager.fragments.firstNotNullOfOrNull { type.cast(it.takeIf(type::isInstance)) ?: find(it.childFragmentManager, type) }

/**
 * An action handed to the store for its error handling: with no admin screen open, the admin
 * activity opens over the resumed one, on the loading screen, and the action's message shows as
 * its dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ActionScreensTest {

    @After
    fun tearDown() {
        ServiceLocator.instance = null
    }

    @Test
    fun aHandledActionOpensTheAdminActivityOnTheLoadingScreenWithItsMessage() {
        val (store, activity) = startedApp()

        store.dispatch(Action.DispatchedAction(ErrorMessage("network_500")))

        val admin = startedFrom(activity.get(), DesignTimeActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(find(admin.supportFragmentManager, LoadingFragment::class.java)?.view)
        val dialog = find(admin.supportFragmentManager, UiMessageDialog::class.java)
        assertTrue(dialog?.dialog?.isShowing == true)
    }
}
