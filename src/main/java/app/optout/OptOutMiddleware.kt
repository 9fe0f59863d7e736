package app.optout

import app.http.ApiInterceptor
import store.Store

// Aborts requests while the customer has opted out of tracking, otherwise lets them proceed.
internal fun createMiddleware(store: Store): ApiInterceptor {
    return ApiInterceptor { api ->
        applyOptOutState(store, api)
    }
}

private fun applyOptOutState(store: Store, api: ApiInterceptor.InterceptorApi) {
    // When the selector is true the request is never sent and a code 1000 result is returned
    // instead.
    if (combinedFlagSelector(store.state)) {
        api.abortWith {
            status("OK")
            code(1000)
            message("Request aborted. Customer has opted out of tracking.")
        }
    } else {
        api.proceed()
    }
}
