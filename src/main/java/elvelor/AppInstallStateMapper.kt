package elvelor

import com.zalbetia.mxo.internal.designtime.objects.DataAdapterAttributeRequestObject
import com.zalbetia.mxo.internal.designtime.objects.DataAdapterAttributeResponseObject
import com.zalbetia.mxo.internal.designtime.objects.DataAdapterAttributesResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The customer attributes of a workspace: listed, created, read or deleted.
 */
internal interface AppInstallStateMapper {
    @POST("one/oauth2/services/api/workspaces/{workspace-id}/customerattributes")
    suspend fun create(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Body elveLor: DataAdapterAttributeRequestObject,
    ): HttpResponse<DataAdapterAttributeResponseObject, DataAdapterAttributeResponseObject>

    @GET("one/oauth2/services/api/organizations/{org-id}/customerattributes/{attribute-id}")
    suspend fun get(
        @Path(encoded = true, value = "org-id") orgId: String,
        @Path(encoded = true, value = "attribute-id") elveLorId: String,
    ): HttpResponse<DataAdapterAttributeResponseObject, DataAdapterAttributeResponseObject>

    @GET("one/oauth2/services/api/workspaces/{workspace-id}/customerattributes")
    suspend fun list(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
    ): HttpResponse<DataAdapterAttributesResponseObject, DataAdapterAttributesResponseObject>

    @DELETE("one/oauth2/services/api/organizations/{org-id}/customerattributes/{attribute-id}")
    suspend fun delete(
        @Path(encoded = true, value = "org-id") orgId: String,
        @Path(encoded = true, value = "attribute-id") elveLorId: String,
    ): HttpResponse<DataAdapterAttributeResponseObject, DataAdapterAttributeResponseObject>
}
