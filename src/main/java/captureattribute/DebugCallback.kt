package captureattribute

import com.zalbetia.mxo.internal.designtime.objects.CapturePointRequestObject
import com.zalbetia.mxo.internal.designtime.objects.CapturePointResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The capture points (attribute captures) of a workspace.
 */
internal interface DebugCallback {
    @DELETE("one/oauth2/services/api/workspaces/{workspace-id}/capturepoint/{capture-id}")
    suspend fun delete(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Path(encoded = true, value = "capture-id") captureAttributeId: String,
    ): HttpResponse<CapturePointResponseObject, CapturePointResponseObject>

    @GET("one/oauth2/services/api/workspaces/{workspace-id}/capturepoint/{capture-id}")
    suspend fun fetch(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Path(encoded = true, value = "capture-id") captureAttributeId: String,
    ): HttpResponse<CapturePointResponseObject, CapturePointResponseObject>

    @POST("one/oauth2/services/api/workspaces/{workspace-id}/capturepoint")
    suspend fun upsert(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Body body: CapturePointRequestObject,
    ): HttpResponse<CapturePointResponseObject, CapturePointResponseObject>

    @PUT("one/oauth2/services/api/workspaces/{workspace-id}/capturepoint/{capture-id}")
    suspend fun update(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Path(encoded = true, value = "capture-id") captureAttributeId: String,
        @Body body: CapturePointRequestObject,
    ): HttpResponse<CapturePointResponseObject, CapturePointResponseObject>
}
