/*
 * Creates a Retrofit-based HttpServiceContainer from the OkHttpClient that the HttpClient
 * supplies. Every failure is logged and turned into null, so callers must handle a missing
 * container.
 */
package app.network2

import app.convert.MxoException
import app.http.HttpClient
import app.http.HttpServiceContainer
import app.logging3.Logger2
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import java.net.URL

/**
 * Provides [HttpServiceContainer] for the given [URL] using the appropriate
 * [HttpClient] implementation.
 */
object ServiceClientFactory {
    fun createProvider(
        baseUrl: URL,
        httpClient: HttpClient,
        jsonFormat: Json,
        logger: Logger2
    ): HttpServiceContainer? {
        return try {
            RetrofitServiceProvider(
                baseUrl,
                httpClient.getInstance(OkHttpClient::class.java),
                jsonFormat
            )
        } catch (e: MxoException) {
            // MxoException is logged with its system code, cause and message parameters; any other
            // Exception is logged as a plain error.
            logger.log(e.systemCode, e.cause, e.messageParams)

            null
        } catch (e: Exception) {
            logger.error(e)

            null
        }
    }
}
