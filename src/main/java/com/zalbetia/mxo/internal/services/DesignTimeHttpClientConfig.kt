/*
 * Sets up an HTTP client builder for design-time calls. It starts with the same logger, 15-second
 * timeouts, header interceptors and telemetry as the authorization config. It then adds four
 * auth-related steps built from the store, dispatchers and the authorization and encryption
 * services.
 */
package com.zalbetia.mxo.internal.services

import app.auth.Authorization
import app.auth.AuthInterceptors
import app.auth.createLoginApi
import app.auth.createRedirectEpic
import app.auth.SessionEpicFactory.createSessionEpic
import app.crypto.EncryptionService
import app.http.ClientBuilder
import app.logging3.Logger2 as Logger
import app.network.headers.acceptCharsetInterceptor
import app.network.headers.contentTypeCharsetInterceptor
import app.network.headers.jsonHeadersInterceptor
import telemetry2.TelemetryMiddleware
import dispatchers.CoroutineDispatchers
import store.Store
import java.util.concurrent.TimeUnit

internal class DesignTimeHttpClientConfig(
    private val logger: Logger,
    private val store: Store,
    private val dispatchers: CoroutineDispatchers,
    private val authorizationService: Authorization,
    private val encryptionService: EncryptionService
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
            addInterceptor(TelemetryMiddleware.createMiddleware(store))
            // This and every line after it are absent from the authorization config, and each of
            // these steps is built from the store.
            addInterceptor(AuthInterceptors.createInterceptor(store))
            addInterceptor(createLoginApi(store, dispatchers))
            addInterceptor(createRedirectEpic(store))
            // This step is added with addNetworkInterceptor, not addInterceptor, so it is
            // registered apart from the steps above. It is the only step given the authorization
            // and encryption services.
            addNetworkInterceptor(createSessionEpic(store, authorizationService, encryptionService))
        }
    }
}
