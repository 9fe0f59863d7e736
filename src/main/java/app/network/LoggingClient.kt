/*
 * Wraps an OkHttpClient by passing it and the logger to AbstractInstanceHolder, adding no behavior
 * of its own.
 */
package app.network

import app.http.AbstractInstanceHolder
import app.logging3.Logger2
import okhttp3.OkHttpClient

internal class LoggingClient(
    private val client : OkHttpClient,
    logger: Logger2
) : AbstractInstanceHolder(
    client,
    logger
)
