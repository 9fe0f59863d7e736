/*
 * Builds an API interceptor that lets each request run, then inspects the response code. On a 401,
 * 403 or 405 from any request other than the token request, it dispatches the auto-login-failed
 * message epic, but only when remember-me is off or no client credentials are stored.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import store.Store
import dispatchers.CoroutineDispatchers
import app.http.ApiInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun authorizationAutoLoginFailedInterceptor(
    store: Store,
    coroutineDispatchers: CoroutineDispatchers
): ApiInterceptor {
    // A single scope is created per interceptor on the default dispatcher, so the store dispatch
    // runs off the calling thread.
    val scope = CoroutineScope(coroutineDispatchers.default())

    return object : ApiInterceptor {

        override fun intercept(api: ApiInterceptor.Chain) {
            // The request must proceed first so that respondWith has a response code; the
            // credentials are read after it returns, so they reflect state at response time.
            api.proceed()

            val rememberMe = rememberMeSelector(store.state)
            val clientCredentials = clientCredentialsSelector(store.state)

            api.respondWith {
                if (
                    code == HttpResponseCode.CODE_401_UNAUTHORIZED.value ||
                    code == HttpResponseCode.CODE_403_FORBIDDEN.value ||
                    code == HttpResponseCode.CODE_405_SESSION_EXPIRED.value
                ) {
                    val currentRequestUrlPath = api.currentRequest.url.path

                    // This is a substring match on the path, so any path containing this segment
                    // is skipped, not only an exact match.
                    if (!currentRequestUrlPath.contains("one/oauth2token")) {
                        // skip the token request itself
                        if (!rememberMe || clientCredentials == null) {
                            // dispatch to show message
                            scope.launch { store.dispatch(authorizationAutoLoginFailedMessage(code)) }
                        }
                    }
                }
            }
        }
    }
}
