package app.auth

import com.zalbetia.mxo.internal.designtime.objects.AuthenticationErrorResponseObject
import com.zalbetia.mxo.internal.designtime.objects.AuthenticationSuccessResponseObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The tenant's OAuth2 token endpoint: the admin's Basic credentials in [header] give a bearer token.
 */
internal interface AuthApi {
    @FormUrlEncoded
    @POST("one/oauth2token")
    suspend fun requestToken(
        @Header("Authorization") header: String,
        @Field("grant_type") grantType: String,
    ): HttpResponse<AuthenticationSuccessResponseObject, AuthenticationErrorResponseObject>
}
