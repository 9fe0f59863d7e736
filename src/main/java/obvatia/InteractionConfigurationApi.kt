package obvatia

import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationResponseObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionRequestObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The interaction configurations (interaction points) of a workspace.
 */
internal interface InteractionConfigurationApi {
    @GET("one/oauth2/services/api/workspaces/{workspace-id}/interactions/{interaction-id}")
    suspend fun fetch(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Path(encoded = true, value = "interaction-id") interactionId: String,
    ): HttpResponse<InteractionResponseObject, InteractionResponseObject>

    @GET("one/oauth2/services/api/workspaces/{workspace-id}/interactions")
    suspend fun fetchList(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Query("siteKey") hostSiteKey: String,
    ): HttpResponse<InteractionConfigurationResponseObject, InteractionConfigurationResponseObject>

    @PUT("one/oauth2/services/api/workspaces/{workspace-id}/interactions/{interaction-id}")
    suspend fun update(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Path(encoded = true, value = "interaction-id") interactionId: String,
        @Body request: InteractionRequestObject,
    ): HttpResponse<InteractionResponseObject, InteractionResponseObject>

    @POST("one/oauth2/services/api/workspaces/{workspace-id}/interactions")
    suspend fun create(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Body request: InteractionRequestObject,
    ): HttpResponse<InteractionResponseObject, InteractionResponseObject>
}
