package com.zalbetia.mxo.internal.legacy.popover

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.consent.EntitySerializer
import app.epic2.TouchpointResult
import app.highlight.PopoverScene
import app.logging3.Logger2
import app.obvatia.InteractionConfigurationRemoteSource
import app.release.Touchpoint
import app.workspace.FetchWorkspaceResult
import app.workspace.Workspace
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationResponseObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationViewObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionRequestObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionResponseObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import obvatia.InteractionConfigurationApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Renaming the region selected on the design-time popover: a click on the popover's region name
 * opens the region name dialog (the platform fragments' one on a plain activity), which dispatches
 * the configuration under its new name, and the upsert epic sends it to the interaction API for
 * the current workspace and touchpoint.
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

    private fun registerApi(locator: ServiceLocator) =
        locator.register(ServiceLocatorKeyDesignTime.DESIGNTIME_INTERACTION_CONFIGURATION_DATA_SOURCE, InteractionConfigurationRemoteSource(api, Logger2.noOp))

    /** The region name on the pop-over that the highlighter's tap opened, clicked. */
    private fun clickRegionName(scene: PopoverScene): AlertDialog {
        scene.popover.findViewById<View>(EntitySerializer.editRegionName).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun renamingTheRegionFromThePopoverUpsertsItsConfigurationUnderTheNewName() {
        val scene = PopoverScene(FragmentActivity::class.java, ::registerApi)
        scene.store.dispatch(FetchWorkspaceResult.FetchWorkspaceSuccess(Workspace(Workspace.createId("ws-1"))))
        scene.store.dispatch(TouchpointResult.GetTouchpointSuccess(Touchpoint.idFrom("tp-1")))

        val dialog = clickRegionName(scene)
        val name = input(dialog.window!!.decorView)!!
        assertEquals("Home", name.text.toString())
        name.setText("Start")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("ws-1/ic-1 touchpoint=tp-1 name=Start path=/home"), updates)
    }

    @Test
    fun onAPlainActivityThePopoverOpensThePlatformFragmentsDialog() {
        val scene = PopoverScene(Activity::class.java)

        val dialog = clickRegionName(scene)

        assertTrue(dialog.isShowing)
        assertEquals("Home", input(dialog.window!!.decorView)!!.text.toString())
        assertNotNull(scene.activity.fragmentManager.findFragmentByTag("EditRegionNameDialog") as? EditRegionNameDialogLegacy)
    }
}
