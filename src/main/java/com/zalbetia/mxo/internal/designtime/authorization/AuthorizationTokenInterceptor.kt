/*
 * Builds an ApiInterceptor for OAuth service and token requests. It adds an Authorization header
 * built from the access token in the store. If there is no token, it answers with a 401 instead of
 * sending the request. Every other request passes through unchanged. The store is read again for
 * each matching request.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import com.zalbetia.mxo.internal.network.http.CommonHeaders
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import store.Store
import app.http.ApiInterceptor
import oauth.AccessToken

internal fun authenticationTokenInterceptor(store: Store): ApiInterceptor =
    ApiInterceptor { api ->
        interceptRequest(store, api)
    }

private fun interceptRequest(store: Store, api: ApiInterceptor.Chain) {
    // Matching uses only the URL path, so the host and query do not matter. Because contains() is
    // a substring test, a longer path such as ".../one/oauth2/services/list" also matches.
    val path: String = api.request.url.path
    // Matching these endpoints by path, regardless of host, so the access token can be inserted into the header.
    val oneOauth2Services: Boolean = path.contains("one/oauth2/services")
    val oneOauth2Token: Boolean = path.contains("one/oauth2token")
    val shouldReplaceHeaders: Boolean = oneOauth2Services || oneOauth2Token
    if (!shouldReplaceHeaders) {
        api.proceed()
    } else {
        // The same state snapshot is used for the null check and for the header, so both see the
        // same token.
        val state = store.getState()
        val accessToken: AccessToken? = selectAuthorizationAuthenticationAccessToken(state)
        if (accessToken == null) {
            // The interceptor builds this 401 response itself and does not proceed with the
            // request.
            api.respondWith {
                code(HttpResponseCode.CODE_401_UNAUTHORIZED.value)
                message("Missing Authentication Token")
                body("Missing Authentication Token")
            }
        } else {
            api.proceedWith {
                // The token is non-null in this branch, so the header is "tokenType accessToken"
                // and never the empty fallback.
                request = request
                    .newBuilder()
                    .header(
                        CommonHeaders.AUTHORIZATION.value,
                        authorizationAccessTokenHeader(state),
                    )
                    .build()
            }
        }
    }
}
