package app.capture.config

import android.os.Looper
import app.capture.attribute.CaptureActions
import app.capture.attribute.createCaptureAttributeFetcher
import app.capture.attribute.installReducer
import app.capture.attribute.selectState
import app.capture3.CaptureAttributeConfiguration
import app.capture4.CaptureAttributePresenter
import app.convert.Result2
import app.customer.ElveLor
import app.effects.FormElementType
import app.epic4.find
import app.ids.ViewIds
import app.logging3.Logger2
import app.navigation.NavigationAction
import app.workspace.FetchWorkspaceResult
import app.workspace.Workspace
import app.workspace.WorkspaceReducers.registerWorkspaceReducer
import android.widget.EditText
import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.ui.CaptureAttributeConfigurationScopeFragment
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeActivity
import com.zalbetia.mxo.internal.state.middleware.thunk.thunkMiddleware
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import datasource.AppInstallDataSource
import datasource.DataSourceKey
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
 * Capturing a point (the epic the admin mode runs for a chosen element or preference) puts the
 * point into the capture state and opens the capture attribute configuration, whose name field
 * edits that point.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureAttributeConfigurationScreenTest {

    @After
    fun clearLocator() {
        ServiceLocator.instance = null
    }

    @Test
    fun aCaptureOpensItsConfigurationWhoseNameFieldEditsThePoint() {
        val holder = ReducerHolder()
        holder.installReducer()
        @Suppress("UNCHECKED_CAST")
        val store = BufferedStore(
            createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware()),
            Logger2.noOp,
        )
        ServiceLocator.instance = ServiceLocator().apply {
            register(
                ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_CONFIGURATION_PRESENTER,
                CaptureAttributePresenter(store, CoroutineDispatchers.DEFAULT, Logger2.noOp),
            )
        }
        var stack: Deque<NavigationDirection>? = null
        val dispatcher = ActionDispatcher { action ->
            if (action is NavigationAction.UpdateNavigationStack) stack = action.stack
            store.dispatch(action)
        }

        CaptureEpicFactory.createCaptureEpic("/pref/app/theme", FormElementType.DISPLAY_ELEM.name, "42", null)
            .run(ServiceLocator.instance!!, dispatcher) { store.state as MapState }

        assertEquals(CaptureAttributeConfigurationScreen.INSTANCE, stack?.peek())
        val point = selectState(store.state as MapState)!!.captureAttribute
        assertEquals(app.model2.PointPath("/pref/app/theme"), point.path)
        assertEquals(FormElementType.DISPLAY_ELEM, point.elementType)

        val activity = Robolectric.buildActivity(DesignTimeActivity::class.java).setup().get()
        activity.navigate(stack!!)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = find(activity.supportFragmentManager, CaptureAttributeConfigurationScopeFragment::class.java)!!

        screen.requireView().findViewById<EditText>(ViewIds.toggle_form_edit_text).setText("Theme")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Theme", selectState(store.state as MapState)!!.captureAttribute.name)
    }

    /**
     * Opening an existing capture attribute: the presenter collects what the fetch epic returns,
     * the capture attribute with its customer attribute, and stores them.
     */
    @Test
    fun anExistingCaptureAttributesFetchYieldsItWithItsCustomerAttribute() {
        val capture = CaptureAttributeConfiguration(CaptureAttributeConfiguration.create("cp-1"), "Theme", elveLorId = ElveLor.idFromString("ca-1"))
        val customer = ElveLor(ElveLor.idFromString("ca-1"))
        val locator = ServiceLocator().apply {
            register(ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_DATA_SOURCE, source(capture))
            register(ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTE_DATA_SOURCE, source(customer))
        }
        val holder = ReducerHolder().apply { registerWorkspaceReducer() }
        @Suppress("UNCHECKED_CAST")
        val store = createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware())
        store.dispatch(FetchWorkspaceResult.FetchWorkspaceSuccess(Workspace(Workspace.createId("ws-1"))))

        val fetched = createCaptureAttributeFetcher(capture.id!!).run(locator, ActionDispatcher { it }) { store.state as MapState }

        assertEquals(capture to customer, runBlocking { (fetched as Flow<*>).first() })
    }

    /**
     * Coming back to the configuration after choosing a customer attribute: the presenter fetches
     * the chosen one and stores what the fetch yields.
     */
    @Test
    fun comingBackLoadsTheChosenCustomerAttribute() {
        val chosen = ElveLor(ElveLor.idFromString("ca-1"), name = "Loyalty")
        val main = CoroutineDispatchers(Dispatchers.Main, Dispatchers.Main, Dispatchers.Main)
        val locator = ServiceLocator().apply {
            register(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS, main)
            register(ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTE_DATA_SOURCE, source(chosen))
        }
        val holder = ReducerHolder().apply { installReducer(); registerWorkspaceReducer() }
        @Suppress("UNCHECKED_CAST")
        val store = BufferedStore(
            createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware(thunkMiddleware(locator, Logger2.noOp))),
            Logger2.noOp,
        )
        store.dispatch(FetchWorkspaceResult.FetchWorkspaceSuccess(Workspace(Workspace.createId("ws-1"))))
        store.dispatch(CaptureActions.ElveLorAction(ElveLor(chosen.id)))

        CaptureAttributePresenter(store, main, Logger2.noOp).loadCaptureData()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Loyalty", selectState(store.state as MapState)!!.elveLor?.name)
    }

    private fun source(value: Any) = object : AppInstallDataSource<Any?> {
        override suspend fun fetch(key: DataSourceKey) = Result2.Success(value)
        override suspend fun fetchAll(key: DataSourceKey) = error("not asked")
        override suspend fun upsert(key: DataSourceKey, value: Any?) = error("not asked")
        override suspend fun delete(key: DataSourceKey) = error("not asked")
        override suspend fun deleteAll() = error("not asked")
    }
}
