package com.zalbetia.mxo.internal.network.http.okhttp

import credentials.CredentialProvider
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Implements the [Authenticator] interface from OkHttp for handling authentication challenges.
 *
 * @property coroutineDispatchers The dispatchers to use for the [CoroutineContext]s of this class.
 * @property provideCredentials A provider responsible for providing the necessary credentials.
 */
internal class OkHttpAuthenticator(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val provideCredentials: CredentialProvider,
) : Authenticator {
    /**
     * OkHttp calls this synchronously, so runBlocking holds the calling thread until the
     * credential lookup finishes.
     */
    override fun authenticate(route: Route?, response: Response): Request? = runBlocking {
        // This is null when the rejected request carried no Authorization header.
        val currentAuthorizationHeaderValue = response.request.header(AUTHORIZATION_HEADER)
        val token = withContext(coroutineDispatchers.io) {
            provideCredentials.provide(currentAuthorizationHeaderValue)
        }?.token

        // A null result makes OkHttp stop retrying and return the failed response. header()
        // replaces any existing Authorization value.
        token?.let {
            response
                .request
                .newBuilder()
                .header(
                    name = AUTHORIZATION_HEADER,
                    value = "bearer $token",
                )
                .build()
        }
    }

    private companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
    }
}
