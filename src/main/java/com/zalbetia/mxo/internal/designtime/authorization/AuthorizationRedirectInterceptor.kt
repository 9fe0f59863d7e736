package com.zalbetia.mxo.internal.designtime.authorization

import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import store.Store
import app.http.ApiInterceptor

/**
 * Turns a redirect to the OAuth login page into a logout and a 401 response.
 */
fun authorizationRedirectInterceptor(store: Store): ApiInterceptor = ApiInterceptor { api ->
    api.disableRedirects()
    // With redirects disabled, the 302 reaches this handler instead of being followed.
    api.respondWith {
        if (code == HttpResponseCode.CODE_302_MOVED_TEMPORARILY.value) {
            // Only redirects on OAuth paths count as an expired session.
            if (api.currentRequest.url.path.contains("one/oauth2")) {
                store.dispatch(ConnectionStatistics.Logout(null))
                code = HttpResponseCode.CODE_401_UNAUTHORIZED.value
            }
        }
    }
}
