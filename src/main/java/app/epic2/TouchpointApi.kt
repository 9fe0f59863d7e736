package app.epic2

import com.zalbetia.mxo.internal.designtime.objects.TouchpointListResponseObject
import com.zalbetia.mxo.internal.designtime.objects.TouchpointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.TouchpointResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The touchpoints of a workspace: listed, created or deleted.
 */
internal interface TouchpointApi {
    @GET("one/oauth2/services/api/workspaces/{workspace-id}/touchpoints")
    suspend fun retrieveTouchpoints(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
    ): HttpResponse<TouchpointListResponseObject, TouchpointListResponseObject>

    @POST("one/oauth2/services/api/workspaces/{workspace-id}/touchpoints")
    suspend fun upsertTouchpoint(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Body touchpointRequest: TouchpointRequestObject,
    ): HttpResponse<TouchpointResponseObject, TouchpointResponseObject>

    @DELETE("one/oauth2/services/api/workspaces/{workspace-id}/touchpoints/{touchpoint-id}")
    suspend fun deleteTouchpoint(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Path(encoded = true, value = "touchpoint-id") touchpointId: String,
    ): HttpResponse<TouchpointResponseObject, TouchpointResponseObject>
}
