package app.capture5

import android.app.Application
import android.os.Looper
import android.widget.RadioButton
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.capture.attribute.selectState
import app.capture.config.CaptureAttributeConfigurationScreen
import app.capture4.CaptureAttributePresenter
import app.epic4.find
import app.ids.ViewIds
import app.logging3.Logger2
import app.model2.PointPath
import app.prefs2.PreferenceKey
import app.navigation.NavigationAction
import app.navigation.stackSelector
import app.release.AccessMode
import app.release.AppAction
import app.release.Configuration
import app.release.SdkModeAction
import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.ui.CaptureAttributePreferencesScopeFragment
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.ui.CaptureAttributePreferencesStateConnectedPresenter
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeActivity
import com.zalbetia.mxo.internal.services.ServiceFactoryPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceFactoryPreferences
import com.zalbetia.mxo.internal.services.ServiceFactoryStateStore
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPreferences
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import menu.state.itemsSelector
import navigation.NavigationDirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.ActionDispatcher
import store.EmptyStore
import store.MapState
import java.net.URI
import java.util.Deque

/**
 * The admin mode's capture preferences: opening them for an interaction lists the app's shared
 * preferences, grouped by file; the chosen one, submitted from the menu, becomes the captured
 * point of the capture attribute configuration, at its preference path.
 */
@RunWith(RobolectricTestRunner::class)
class CapturePreferencesScreenTest {

    @After
    fun clearLocator() {
        ServiceLocator.instance = null
    }

    @Test
    fun aChosenPreferenceIsSubmittedAsTheCapturedPointOfItsInteraction() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences("app_settings", 0).edit().putString("theme", "dark").commit()
        val locator = ServiceLocator()
        val main = CoroutineDispatchers(Dispatchers.Main, Dispatchers.Main, Dispatchers.Main)
        locator.register(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS, main)
        val states = ServiceFactoryStateStore(locator)
        ServiceLocatorKeyState.values().forEach { locator.registerFactory(it, states) }
        val phone = ServiceFactoryPhoneConfiguration(app, locator)
        ServiceLocatorKeyPhoneConfiguration.values().forEach { locator.registerFactory(it, phone) }
        val preferences = ServiceFactoryPreferences(locator)
        ServiceLocatorKeyPreferences.values().forEach { locator.registerFactory(it, preferences) }
        ServiceLocator.instance = locator
        val store = locator.locate(ServiceLocatorKeyState.FLOW_STORE) as EmptyStore
        locator.register(
            ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_PREFERENCES_PRESENTER,
            CaptureAttributePreferencesStateConnectedPresenter(store, main, Logger2.noOp),
        )
        locator.register(
            ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_CONFIGURATION_PRESENTER,
            CaptureAttributePresenter(store, main, Logger2.noOp),
        )
        // An admin's site, in design time.
        store.dispatch(AppAction.ClearWorkspace(Configuration(SiteKey("site-1"), Touchpoint(uri = URI("app://home")), Thinstance(URI("https://one.example/")), AccessMode.ADMIN)))
        store.dispatch(SdkModeAction.SdkModeChange(SdkMode.DESIGN_TIME_ON))

        var stack: Deque<NavigationDirection>? = null
        createOpenPreferencesAction("/Home").run(locator, ActionDispatcher { action ->
            if (action is NavigationAction.UpdateNavigationStack) stack = action.stack
            store.dispatch(action)
        }) { store.state as MapState }
        val activity = Robolectric.buildActivity(DesignTimeActivity::class.java).setup().get()
        activity.navigate(stack!!)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()

        val screen = find(activity.supportFragmentManager, CaptureAttributePreferencesScopeFragment::class.java)!!
        val list = screen.requireView().findViewById<RecyclerView>(ViewIds.list_recycler_view)
        val adapter = list.adapter as ListAdapter<*, *>
        // The list diffs a new item list off the main thread: wait for the loaded preferences.
        for (i in 0 until 100) {
            if (adapter.currentList.isNotEmpty()) break
            Thread.sleep(20)
            looper.idle()
        }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 20000)
        // Each preference file is a header followed by its entries.
        val rows = adapter.currentList
        val theme = rows.indexOf(PreferenceKey.StringKey("theme", "app_settings", "dark"))
        assertEquals(PreferenceKey.SimplePreferenceKey("app_settings"), rows[theme - 1])
        list.findViewHolderForAdapterPosition(theme)!!.itemView.findViewById<RadioButton>(ViewIds.radioButton).performClick()
        looper.idle()

        itemsSelector(store.state as MapState).single().onSubmit()
        looper.idle()

        assertEquals(CaptureAttributeConfigurationScreen.INSTANCE, stackSelector(store.state as MapState)?.peek())
        val point = selectState(store.state as MapState)!!.captureAttribute
        assertEquals(PointPath("/pref/app_settings/theme"), point.path)
    }
}
