package eventtypes

import com.zalbetia.mxo.internal.designtime.objects.EventTypesResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The activity (event) types of a workspace.
 */
internal interface EventTypeApi {
    @GET("one/oauth2/services/api/workspaces/{workspace-id}/eventtypes")
    suspend fun getEventTypes(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
    ): HttpResponse<EventTypesResponseObject, EventTypesResponseObject>
}
