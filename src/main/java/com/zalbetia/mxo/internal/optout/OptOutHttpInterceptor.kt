/*
 * Builds an HTTP interceptor that checks the opt-out flag in the store state on every request and,
 * when set, answers locally instead of calling the server.
 */
package com.zalbetia.mxo.internal.optout

import store.Store
import app.http.ApiInterceptor

internal fun optOutHttpInterceptor(store: Store): ApiInterceptor = ApiInterceptor {
    it.abortIfOptedOut(store)
}

private fun ApiInterceptor.Chain.abortIfOptedOut(store: Store) {
    if (OptOutSelectors.optOutIsTrue(store.state)) {
        // An opted-out request never reaches the network; the caller receives this built response
        // in its place.
        abortWith {
            // Generate the response
            reason("OK")
            code(1000)
            body("Request aborted. Customer has opted out of tracking.")
        }
    } else {
        proceed()
    }
}
