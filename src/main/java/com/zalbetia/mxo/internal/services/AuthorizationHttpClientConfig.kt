/*
 * Sets up an HTTP client builder for authorization calls. It is a function object that changes the
 * builder passed to it: it attaches the logger, sets four 15-second timeouts and adds interceptors
 * built from header helpers and the store.
 */
package com.zalbetia.mxo.internal.services

import app.http.ClientBuilder
import app.logging3.Logger2 as Logger
import app.network.headers.acceptCharsetInterceptor
import app.network.headers.contentTypeCharsetInterceptor
import app.network.headers.jsonHeadersInterceptor
import telemetry2.TelemetryMiddleware
import store.Store
import java.util.concurrent.TimeUnit

internal class AuthorizationHttpClientConfig(
    private val logger: Logger,
    private val store: Store
) : (ClientBuilder) -> Unit {
    override fun invoke(okHttpClient: ClientBuilder) {
        okHttpClient.apply {
            addLogger(logger)
            connectTimeout(15L, TimeUnit.SECONDS)
            readTimeout(15L, TimeUnit.SECONDS)
            writeTimeout(15L, TimeUnit.SECONDS)
            callTimeout(15L, TimeUnit.SECONDS)
            addInterceptor(jsonHeadersInterceptor())
            addInterceptor(contentTypeCharsetInterceptor())
            addInterceptor(acceptCharsetInterceptor())
            // The telemetry middleware is the only step here that uses the shared store, and it is
            // added after the three header interceptors.
            addInterceptor(TelemetryMiddleware.createMiddleware(store))
        }
    }
}
