/*
 * Wraps the store in an HTTP interceptor that rewrites each request's headers. It removes the
 * TELEMETRY-IS-AUTOMATIC header and adds X-MXO-SDK, built from the current store state.
 */
package telemetry2

import app.http.ApiInterceptor
import store.MapState
import store.Store

object TelemetryMiddleware {

    fun createMiddleware(store: Store): ApiInterceptor {
        return ApiInterceptor { api -> handleApiAction(store, api) }
    }

    private fun handleApiAction(store: Store, api: ApiInterceptor.InterceptorApi) {
        api.proceedWith {
            // A missing header counts as automatic; any value other than "true", ignoring case,
            // yields false.
            val isAutomatic = (headers["TELEMETRY-IS-AUTOMATIC"] ?: "true").toBoolean()
            // The cast fails unless the store holds map-based state.
            val state = store.state as MapState
            val headerFormatter = TelemetryReducerMiddlewares.middleware.invoke(state) as (Boolean) -> String
            val header = headerFormatter.invoke(isAutomatic)

            headers = headers.toBuilder()
                .remove("TELEMETRY-IS-AUTOMATIC")
                .put("X-MXO-SDK", header)
                .build()
        }
    }
}
