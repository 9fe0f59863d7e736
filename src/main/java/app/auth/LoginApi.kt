package app.auth

import dispatchers.CoroutineDispatchers
import app.http.ApiInterceptor
import app.auth.AuthorizationSelectors.hasAccess as hasAccessSelector
import app.auth.AuthorizationSelectors.sessions as clientCredentialsSelector
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import store.Store

/**
 * Provides an [ApiInterceptor] [Function] used to intercept network responses in order to determine if additional auto-login processing
 * or an error handling is required.
 *
 * @param coroutineDispatchers Used to provide scope that can be used to define a context where asynchronous operations can be performed.
 * @param store An instance of the state container for global state and entry point of the event pipeline.
 *
 * @return An [ApiInterceptor].
 */
internal fun createLoginApi(store: Store, coroutineDispatchers: CoroutineDispatchers): ApiInterceptor {
    return LoginApiImpl(coroutineDispatchers, store)
}

/**
 * Provides an implementation of the [ApiInterceptor] interface.
 *
 * @param coroutineDispatchers Used to provide scope that can be used to define a context where asynchronous operations can be performed.
 * @param store An instance of the state container for global state and entry point of the event pipeline.
 */
private class LoginApiImpl(coroutineDispatchers: CoroutineDispatchers, private val store: Store) : ApiInterceptor {

    private val scope = CoroutineScope(coroutineDispatchers.scopeContext())

    override fun intercept(api: ApiInterceptor.InterceptorApi) {
        api.prepare()
        // State is read when the request is prepared, not when the response arrives, so the check
        // below uses that earlier snapshot.
        val hasAccess = hasAccessSelector(store.state)
        val clientCredentials = clientCredentialsSelector(store.state)
        api.respondWith {
            when (it.getCode()) {
                HttpResponseCode.CODE_401_UNAUTHORIZED.code,
                HttpResponseCode.CODE_403_FORBIDDEN.code,
                HttpResponseCode.CODE_405_SESSION_EXPIRED.code -> {
                    val path = api.request.url.path
                    // Responses from the token endpoint are skipped, so a failed login call does
                    // not trigger this error handler itself.
                    if (!path.contains("one/oauth2token")) {
                        // With access and stored credentials both present, a 401, 403 or 405 is
                        // ignored here.
                        if (!hasAccess || clientCredentials == null) {
                            // Dispatch runs on this interceptor's own scope rather than inside the
                            // response callback.
                            scope.launch {
                                store.dispatch(createErrorHandler(it.getCode()))
                            }
                        }
                    }
                }
            }
        }
    }
}
