/*
 * Answers an OkHttp authentication challenge by asking a CredentialsProvider for a token and
 * retrying the failed request with it.
 */
package app.network

import app.http.CredentialsProvider
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class CredentialsAuthenticator(
  private val coroutineDispatchers: CoroutineDispatchers,
  private val provideCredentials: CredentialsProvider
) : Authenticator {

  private companion object {}
  /**
   * runBlocking blocks the OkHttp thread handling the response until the provider returns, and the
   * provider call itself runs on the IO dispatcher.
   */
  override fun authenticate(
    route: Route?,
    response: Response
  ): Request? = runBlocking {
    val authorizationHeader = response.request.header("Authorization")

    val credentials = withContext(coroutineDispatchers.io()) {
      // The previous Authorization value, or an empty string when none was sent, is passed to the
      // provider.
      provideCredentials.getToken(authorizationHeader ?: "")
    }

    if ((credentials != null) && (credentials.token != null)) {
      response.request.newBuilder()
        .header("Authorization", "bearer ${credentials.token}")
        .build()
    } else {
      // Returning null gives up on authentication, so OkHttp delivers the challenge response as
      // is.
      null
    }
  }
}
