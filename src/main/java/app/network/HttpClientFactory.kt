/*
 * Keeps one base OkHttpClient that every builder derives from, and creates clients by applying a
 * configuration block to a fresh ClientBuilderImpl and calling build().
 */
package app.network

import app.http.ClientBuilder
import app.http.HttpClient
import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import okhttp3.OkHttpClient

/**
 * Shared base client; clients from newBuilder() reuse its connection pool and dispatcher.
 */
internal val client = OkHttpClient()

internal fun create(
  logger: Logger2,
  coroutineDispatchers: CoroutineDispatchers,
  block: ClientBuilder.() -> Unit
): HttpClient = ClientBuilderImpl(logger, coroutineDispatchers).apply(block).build()

/** [create] under the name the runtime factory calls it by. */
internal object HttpClientFactory {
  fun createClient(logger: Logger2, coroutineDispatchers: CoroutineDispatchers, block: ClientBuilder.() -> Unit) =
    create(logger, coroutineDispatchers, block)
}
