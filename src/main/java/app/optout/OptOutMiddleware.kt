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
        api.shortCircuit {
            it.setBody("OK")
            it.setCode(1000)
            it.setMessage("Request aborted. Customer has opted out of tracking.")
        }
    } else {
        api.proceed()
    }
}
