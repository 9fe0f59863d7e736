package app.auth

import app.http.ApiInterceptor
import app.http.ApiInterceptor.InterceptorApi
import app.auth.AuthorizationSelectors as AuthSelectors
import app.http.HttpHeader as HeaderName
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import store.Store

object AuthInterceptors {
    fun createInterceptor(store: Store): ApiInterceptor = ApiInterceptor { handleRequest(store, it) }

    private fun handleRequest(store: Store, interceptorApi: InterceptorApi) {
        val uri = interceptorApi.request.url.path.toString()
        // Substring match on the path, so any path containing either fragment counts as an auth
        // API; all other requests pass through unchanged.
        val isUrlForAuthApis = uri.contains(other = "one/oauth2/services") || uri.contains(other = "one/oauth2token")
        // One read of the state serves both the token check and the header.
        val state = store.state

        when {
            !isUrlForAuthApis -> interceptorApi.proceed()
            AuthSelectors.tokenSelector(state) == null -> {
                // No token available: answer early with a 401 instead of sending the request.
                interceptorApi.shortCircuit {
                    it.setCode(HttpResponseCode.CODE_401_UNAUTHORIZED.code)
                    it.setBody("Missing Authentication Token")
                    it.setMessage("Missing Authentication Token")
                }

            }
            else -> interceptorApi.proceedWith {
                // The header carries tokenDescriptions rather than the selected token.
                val updatedRequest = headers.toBuilder()
                    .put(
                        HeaderName.AUTHORIZATION.value,
                        AuthSelectors.tokenDescriptions(state).orEmpty()
                    )

                headers = updatedRequest.build()
            }
        }
    }
}
