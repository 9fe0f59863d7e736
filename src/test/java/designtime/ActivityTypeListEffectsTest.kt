package designtime

import app.logging3.Logger2
import app.workspace.Workspace
import com.zalbetia.mxo.internal.designtime.objects.EventTypeViewObject
import com.zalbetia.mxo.internal.designtime.objects.EventTypeWithCriteriaResponseObject
import com.zalbetia.mxo.internal.designtime.objects.EventTypesResponseObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceState
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import eventtypes.EventTypeApi
import eventtypes.EventTypeRepository
import app.activitytype.model.ActivityType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.ActionDispatcher
import store.MapState

/**
 * The admin mode's activity type list: the effect that the list's presenter dispatches reads the
 * current workspace and fetches its event types through the event type repository.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityTypeListEffectsTest {
    @Test
    @Suppress("UNCHECKED_CAST")
    fun listsTheEventTypesOfTheCurrentWorkspace() = runBlocking {
        val askedFor = mutableListOf<String>()
        // The tenant's admin API, answering for one workspace.
        val api = object : EventTypeApi {
            override suspend fun getEventTypes(workspaceId: String): HttpResponse<EventTypesResponseObject, EventTypesResponseObject> {
                askedFor += workspaceId
                val item = EventTypeViewObject(id = StringIdObject("et-7"), name = NameObject("Purchase"))
                return HttpResponse.Success(
                    EventTypesResponseObject(data = EventTypeWithCriteriaResponseObject(setOf(item))),
                    HttpResponseCode.CODE_200_OK,
                    ReadOnlyStringMap(),
                )
            }
        }
        val locator = ServiceLocator()
        locator.register(ServiceLocatorKeyDesignTime.DESIGNTIME_ACTIVITY_TYPE_DATA_SOURCE, EventTypeRepository(api, Logger2.noOp))
        val state = MapState()
        state[WorkspaceState::class.simpleName!!] = WorkspaceState(workspace = Workspace(Workspace.createId("ws-1")))
        val dispatched = mutableListOf<Any>()

        val types = (createEffects().run(locator, ActionDispatcher { dispatched += it; it }) { state } as Flow<List<ActivityType>>).first()

        assertEquals(listOf("ws-1"), askedFor)
        assertEquals(listOf("Purchase"), types.map { it.name?.toString() })
        assertEquals(2, dispatched.size)
    }
}
