package app.capture6

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.highlight.PopoverScene
import app.ids.ViewIds
import app.logging3.Logger2
import app.message2.getMessageState
import app.tracking.CaptureActivityRepository
import app.tracking.TrackingPointService
import app.workspace.FetchWorkspaceResult
import app.workspace.Workspace
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointResponseObject
import com.zalbetia.mxo.internal.designtime.ui.message.MessageState
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.MapState

/**
 * Deleting a capture point from the design-time popover: a long press on one of its activities
 * puts a confirmation message in the store, and confirming it deletes the capture activity from
 * the workspace.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteCaptureDialogsTest {

    @After
    fun clearLocator() {
        ServiceLocator.instance = null
    }

    private val deleted = mutableListOf<String>()

    private val api = object : TrackingPointService {
        override suspend fun deleteTrackingPoint(p0: String, p1: String): HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject> {
            deleted += "$p0/$p1"
            return HttpResponse.SuccessNoBody(HttpResponseCode.CODE_200_OK, ReadOnlyStringMap())
        }

        override suspend fun postTrackingPoint(p0: String, p1: TrackingPointRequestObject): HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject> = error("not asked")

        override suspend fun getTrackingPoint(p0: String, p1: String): HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject> = error("not asked")

        override suspend fun putTrackingPoint(p0: String, p1: String, p2: TrackingPointRequestObject): HttpResponse<TrackingPointResponseObject, TrackingPointResponseObject> = error("not asked")
    }

    /** The main looper is run until [done] holds: the deletion leaves it for the IO threads and comes back. */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun longPressingAnActivityOnThePopoverAsksToConfirmAndConfirmingDeletesIt() {
        val scene = PopoverScene(Activity::class.java) {
            register(ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ACTIVITY_DATA_SOURCE, CaptureActivityRepository(api, Logger2.noOp))
        }
        scene.store.dispatch(FetchWorkspaceResult.FetchWorkspaceSuccess(Workspace(Workspace.createId("ws-1"))))
        val rows = scene.popover.findViewById<ViewGroup>(ViewIds.contentList)
        val opened = (0 until rows.childCount).map(rows::getChildAt).single { it.findViewById<View>(ViewIds.activityName) != null }

        opened.performLongClick()
        var confirmation: MessageState? = null
        awaitMain { (scene.store.state as MapState).getMessageState().also { confirmation = it } != null }
        assertTrue(deleted.isEmpty())

        confirmation!!.positiveClick!!.invoke()
        awaitMain { deleted.isNotEmpty() }
        assertEquals(listOf("ws-1/ca-1"), deleted)
    }
}
