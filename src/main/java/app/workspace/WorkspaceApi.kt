package app.workspace

import com.zalbetia.mxo.internal.designtime.objects.WorkspaceAllResponseObject
import com.zalbetia.mxo.internal.designtime.objects.WorkspaceSingleResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The admin's workspaces: the one that holds a site key, or all of them.
 */
internal interface WorkspaceApi {
    @GET("one/oauth2/services/api/workspaces/search")
    suspend fun fetchWorkspace(
        @Query("siteKey") siteKey: String,
    ): HttpResponse<WorkspaceSingleResponseObject, WorkspaceSingleResponseObject>

    @GET("one/oauth2/services/api/workspaces")
    suspend fun fetchAllWorkspaces(): HttpResponse<WorkspaceAllResponseObject, WorkspaceAllResponseObject>
}
