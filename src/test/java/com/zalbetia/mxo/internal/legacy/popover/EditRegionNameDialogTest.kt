package com.zalbetia.mxo.internal.legacy.popover

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.capture3.CaptureAttributeConfiguration
import app.epic2.TouchpointResult
import app.epic2.registerTouchpointsState
import app.epics.InteractionConfigurationReducer
import app.epics.createEpic
import app.logging3.Logger2
import app.obvatia.InteractionConfigurationRemoteSource
import app.release.Touchpoint
import app.workspace.FetchWorkspaceResult
import app.workspace.Workspace
import app.workspace.WorkspaceReducers.registerWorkspaceReducer
import capture.ApplicationRegistry
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationResponseObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationViewObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionRequestObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionResponseObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.objects.StringPathObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import com.zalbetia.mxo.internal.state.middleware.epic.flowEpicMiddleware
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import obvatia.InteractionConfigurationApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.applyMiddleware
import store.createStore
import java.net.URI

/**
 * Renaming the region selected on the design-time popover: the region name dialog dispatches the
 * configuration under its new name, and the upsert epic sends it to the interaction API for the
 * current workspace and touchpoint.
 */
@RunWith(RobolectricTestRunner::class)
class EditRegionNameDialogTest {

    @After
    fun clearLocator() {
        ServiceLocator.instance = null
    }

    private val updates = mutableListOf<String>()

    private val api = object : InteractionConfigurationApi {
        override suspend fun update(workspaceId: String, interactionId: String, request: InteractionRequestObject): HttpResponse<InteractionResponseObject, InteractionResponseObject> {
            updates += "$workspaceId/$interactionId touchpoint=${request.touchpointId.value} name=${request.name.value} path=${request.path.value}"
            val view = InteractionConfigurationViewObject(id = StringIdObject(interactionId), name = request.name, path = request.path)
            return HttpResponse.Success(InteractionResponseObject(null, null, null, null, null, null, view), HttpResponseCode.CODE_200_OK, ReadOnlyStringMap())
        }

        override suspend fun fetch(workspaceId: String, interactionId: String): HttpResponse<InteractionResponseObject, InteractionResponseObject> = error("not asked")

        override suspend fun fetchList(workspaceId: String, hostSiteKey: String): HttpResponse<InteractionConfigurationResponseObject, InteractionConfigurationResponseObject> = error("not asked")

        override suspend fun create(workspaceId: String, request: InteractionRequestObject): HttpResponse<InteractionResponseObject, InteractionResponseObject> = error("not asked")
    }

    private fun input(view: View): EditText? =
        view as? EditText ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { input(group.getChildAt(it)) } }

    @Test
    fun renamingTheRegionUpsertsItsConfigurationUnderTheNewName() {
        val locator = ServiceLocator()
        locator.register(ServiceLocatorKeyDesignTime.DESIGNTIME_INTERACTION_CONFIGURATION_DATA_SOURCE, InteractionConfigurationRemoteSource(api, Logger2.noOp))
        val holder = ReducerHolder()
        holder.registerWorkspaceReducer()
        holder.registerTouchpointsState()
        InteractionConfigurationReducer.register(holder)
        val epics = flowEpicMiddleware(locator, Dispatchers.Unconfined, Dispatchers.Unconfined, Logger2.noOp, true, listOf(createEpic(CoroutineDispatchers(io = Dispatchers.Unconfined))))
        @Suppress("UNCHECKED_CAST")
        val store = createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware(epics))
        locator.register(ServiceLocatorKeyState.STORE, store)
        ServiceLocator.instance = locator
        store.dispatch(FetchWorkspaceResult.FetchWorkspaceSuccess(Workspace(Workspace.createId("ws-1"))))
        store.dispatch(TouchpointResult.GetTouchpointSuccess(Touchpoint.idFrom("tp-1")))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val region = ApplicationRegistry(CaptureAttributeConfiguration.create("ic-1"), URI("/home"), "Home")
        EditRegionNameDialog.g0(region).show(activity.supportFragmentManager, "EditRegionNameDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val name = input(dialog.window!!.decorView)!!
        assertEquals("Home", name.text.toString())

        name.setText("Start")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("ws-1/ic-1 touchpoint=tp-1 name=Start path=/home"), updates)
    }
}
