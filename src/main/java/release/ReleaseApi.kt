package release

import com.zalbetia.mxo.internal.designtime.objects.ReleasesResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The releases of a workspace, with the launchpad when asked.
 */
internal interface ReleaseApi {
    @GET("one/oauth2/services/api/workspaces/{workspace-id}/releases")
    suspend fun fetchAll(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
        @Query("includeLaunchpad") includeLaunchpad: Boolean,
    ): HttpResponse<ReleasesResponseObject, ReleasesResponseObject>
}
