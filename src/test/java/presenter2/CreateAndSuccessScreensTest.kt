package presenter2

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.customer.AttributeType
import app.elvelor.ElveLorCreateFeature
import app.ids.ViewIds
import app.navigation.NavigationAction
import app.navigation.stackSelector
import com.zalbetia.mxo.internal.designtime.capture.configurationsuccess.ui.CaptureConfigurationSuccessFragment
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributecreate.ui.ElveLorCreateScopeFragment
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeActivity
import com.zalbetia.mxo.internal.services.ServiceFactoryDesignTime
import com.zalbetia.mxo.internal.services.ServiceFactoryStateStore
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import configurationsuccess.ConfigurationAction
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import menu.state.itemsSelector
import navigation.NavigationDirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routes.NavigationRoute
import store.EmptyStore
import store.MapState
import java.util.ArrayDeque

/**
 * The admin screens that no direction opens (the attribute creation and the capture success
 * screens), shown on the admin activity with the presenters that the design-time factory builds.
 */
@RunWith(RobolectricTestRunner::class)
class CreateAndSuccessScreensTest {

    private lateinit var store: EmptyStore

    @Before
    fun startLocator() {
        val locator = ServiceLocator()
        val main = CoroutineDispatchers(Dispatchers.Main, Dispatchers.Main, Dispatchers.Main)
        locator.register(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS, main)
        val states = ServiceFactoryStateStore(locator)
        ServiceLocatorKeyState.values().forEach { locator.registerFactory(it, states) }
        val designTime = ServiceFactoryDesignTime(locator)
        locator.registerFactory(ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTES_CREATE_PRESENTER, designTime)
        locator.registerFactory(ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_CONFIGURATION_SUCCESS_PRESENTER, designTime)
        ServiceLocator.instance = locator
        store = locator.locate(ServiceLocatorKeyState.FLOW_STORE) as EmptyStore
    }

    @After
    fun clearLocator() {
        ServiceLocator.instance = null
    }

    private fun show(screen: Fragment): Fragment {
        val activity = Robolectric.buildActivity(DesignTimeActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** A tapped attribute type becomes the attribute to create, which enables the menu's save. */
    @Test
    fun aTappedTypeIsTheAttributeToCreate() {
        val list = show(ElveLorCreateScopeFragment()).requireView().findViewById<RecyclerView>(ViewIds.recycler_list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<RadioButton>(ViewIds.radioButton) }
        assertEquals(3, rows.size)

        rows[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val chosen = ElveLorCreateFeature.feature(store.state as MapState)!!
        assertEquals(AttributeType.NUMERIC, chosen.type)
        assertEquals(ApplicationProvider.getApplicationContext<Application>().getString(com.zalbetia.mxo.R.string.mxo_numericAttributeName), chosen.name)
        assertTrue(itemsSelector(store.state as MapState).single().enabled)
    }

    /** A finger's tap on a type chooses it once. */
    @Test
    fun aTouchedTypeIsChosenOnce() {
        val list = show(ElveLorCreateScopeFragment()).requireView().findViewById<RecyclerView>(ViewIds.recycler_list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(1).findViewById<RadioButton>(ViewIds.radioButton)
        var dispatches = 0
        store.subscribe { dispatches++ }

        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // The choice, then the menu's save enabled after it.
        assertEquals(2, dispatches)
    }

    /** The screen shows the state's header and message; its button clears the navigation stack. */
    @Test
    fun theSuccessScreenShowsItsTextsAndItsButtonClosesTheAdminScreens() {
        store.dispatch(NavigationAction.UpdateNavigationStack(ArrayDeque<NavigationDirection>(listOf(NavigationRoute.captureAttributes))))
        store.dispatch(ConfigurationAction.HeaderAction("Capture saved"))
        store.dispatch(ConfigurationAction.MessageAction("The point is now captured"))
        val view = show(CaptureConfigurationSuccessFragment()).requireView()

        assertEquals("Capture saved", view.findViewById<TextView>(ViewIds.buttons_text_title).text.toString())
        assertEquals("The point is now captured", view.findViewById<TextView>(ViewIds.buttons_text_subtitle).text.toString())
        view.findViewById<TextView>(ViewIds.buttons_text_action_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(stackSelector(store.state as MapState))
    }
}
