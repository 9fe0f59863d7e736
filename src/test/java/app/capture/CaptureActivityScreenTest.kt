package app.capture

import android.os.Looper
import android.widget.EditText
import app.capture2.CaptureActivityStates
import app.capture2.registerReducer
import app.capture8.CaptureTrigger
import app.epic4.find
import app.ids.ViewIds
import app.logging3.Logger2
import app.model2.PointPath
import app.navigation.NavigationAction
import capture.presenter.CapturePresenter
import com.zalbetia.mxo.internal.designtime.capture.activity.ui.CaptureActivityConfigurationScopeFragment
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeActivity
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import dispatchers.CoroutineDispatchers
import navigation.NavigationDirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.ActionDispatcher
import store.BufferedStore
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.applyMiddleware
import store.createStore
import java.util.Deque

/**
 * Capturing an activity (what the popover's region and activity rows start): the region's path,
 * interaction and trigger go into the capture activity state, and the capture activity
 * configuration opens, whose name field edits that activity.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureActivityScreenTest {

    @After
    fun clearLocator() {
        ServiceLocator.instance = null
    }

    @Test
    fun aRegionCaptureOpensTheActivityConfigurationWhoseNameFieldEditsTheActivity() {
        val holder = ReducerHolder()
        holder.registerReducer()
        @Suppress("UNCHECKED_CAST")
        val store = BufferedStore(
            createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware()),
            Logger2.noOp,
        )
        ServiceLocator.instance = ServiceLocator().apply {
            register(
                ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ACTIVITY_CONFIGURATION_PRESENTER,
                CapturePresenter(store, CoroutineDispatchers.DEFAULT, Logger2.noOp),
            )
        }
        var stack: Deque<NavigationDirection>? = null
        val dispatcher = ActionDispatcher { action ->
            if (action is NavigationAction.UpdateNavigationStack) stack = action.stack
            store.dispatch(action)
        }

        captureActivity("/home", "ic-1", CaptureTrigger.ON_LOAD, null)
            .run(ServiceLocator.instance!!, dispatcher) { store.state as MapState }

        assertEquals(CaptureDirection, stack?.peek())
        val captured = CaptureActivityStates.activitySelector(store.state as MapState)!!
        assertEquals(PointPath("/home"), captured.path)
        assertEquals("ic-1", captured.interactionId.toString())
        assertEquals(CaptureTrigger.ON_LOAD, captured.activityPointType)

        val activity = Robolectric.buildActivity(DesignTimeActivity::class.java).setup().get()
        activity.navigate(stack!!)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = find(activity.supportFragmentManager, CaptureActivityConfigurationScopeFragment::class.java)!!

        screen.requireView().findViewById<EditText>(ViewIds.login_form_edit_text).setText("Visit")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Visit", CaptureActivityStates.activitySelector(store.state as MapState)!!.name.toString())
    }
}
