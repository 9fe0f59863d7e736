package app.capture6

import android.os.Looper
import app.actions.Action
import app.logging3.Logger2
import app.tracking.CaptureActivityRepository
import app.tracking.TrackingPointService
import app.workspace.FetchWorkspaceResult
import app.workspace.Workspace
import app.workspace.WorkspaceReducers.registerWorkspaceReducer
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.TrackingPointResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import middleware.Middleware
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.applyMiddleware
import store.createStore

/**
 * Deleting a capture point from the design-time popover: the store is asked for a confirmation;
 * cancelling it keeps the point, confirming it deletes the capture activity from the workspace
 * and then runs the popover's success callback.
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

    @Test
    fun cancellingKeepsThePointAndConfirmingDeletesIt() {
        val dispatched = mutableListOf<Any>()
        val holder = ReducerHolder()
        holder.registerWorkspaceReducer()
        val recorder = Middleware { Middleware.Handler { next, action -> dispatched += action; next.dispatch(action) } }
        @Suppress("UNCHECKED_CAST")
        val store = createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware(recorder))
        ServiceLocator.instance = ServiceLocator().apply {
            register(ServiceLocatorKeyState.STORE, store)
            register(ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ACTIVITY_DATA_SOURCE, CaptureActivityRepository(api, Logger2.noOp))
        }
        store.dispatch(FetchWorkspaceResult.FetchWorkspaceSuccess(Workspace(Workspace.createId("ws-1"))))
        var dismissed = false
        var succeeded = false

        DeleteCaptureDialogs.showDeleteConfirmation("tp-7", true, { dismissed = true }, { succeeded = true })
        val confirmation = dispatched.filterIsInstance<Action.DispatchedAction>().single()
        assertEquals("DELETE_CAPTURE_ACTIVITY_CONFIRM", confirmation.systemCode?.code)

        confirmation.dismiss!!.invoke()
        assertTrue(dismissed)
        assertTrue(deleted.isEmpty())

        confirmation.retry!!.invoke()
        val end = System.currentTimeMillis() + 5000
        while (!succeeded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("ws-1/tp-7"), deleted)
        assertTrue(succeeded)
        assertFalse(dispatched.any { it is Action.DispatchedAction && it.systemCode != confirmation.systemCode })
    }
}
