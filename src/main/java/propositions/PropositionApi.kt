package propositions

import com.zalbetia.mxo.internal.designtime.objects.PropositionsResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The propositions of a workspace.
 */
internal interface PropositionApi {
    @GET("one/oauth2/services/api/workspaces/{workspace-id}/propositions")
    suspend fun getPropositions(
        @Path(encoded = true, value = "workspace-id") workspaceId: String,
    ): HttpResponse<PropositionsResponseObject, PropositionsResponseObject>
}
