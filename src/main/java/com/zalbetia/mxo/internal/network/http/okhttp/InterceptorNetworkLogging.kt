/*
 * Logs each HTTP exchange passing through this OkHttp interceptor at debug level. It formats the
 * request details before forwarding, then times chain.proceed and logs a failure at error level
 * before rethrowing it. It then formats the response details. The response body is read only from
 * clones of the source's buffer, so the returned response still holds all its bytes.
 */
package com.zalbetia.mxo.internal.network.http.okhttp

import com.zalbetia.mxo.internal.systemcodes.SystemCodeOkHttp
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import app.logging3.Logger2 as Logger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

/**
 * Logs information about a network request and its response.
 *
 * @property logger The logger to use for logging debug information.
 */
internal class InterceptorNetworkLogging(private val logger: Logger) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        logger.d {
            @Suppress("TooGenericExceptionCaught")
            val requestBodyString = request.body?.let {
                try {
                    // With no content type this yields null and the elvis reports "Empty Body"
                    // even when bytes exist. Otherwise a missing charset parameter defaults to
                    // UTF-8.
                    it.contentType()?.charset(StandardCharsets.UTF_8)
                        ?.let { charset ->
                            Buffer().use { buffer ->
                                it.writeTo(buffer)
                                buffer.readString(charset)
                            }
                        }
                } catch (exception: Exception) {
                    "Error parsing body: ${exception.message}"
                }
            } ?: "Empty Body"

            // Argument order must match the placeholders in REQUEST_DEBUG_INFO.
            String.format(
                SystemCodeOkHttp.REQUEST_DEBUG_INFO.message,
                request.url,
                chain.connection() ?: "No connection information.",
                request.headers.redacted(),
                requestBodyString,
                request.method,
            )
        }

        val startTimeMs = System.currentTimeMillis()
        @Suppress("TooGenericExceptionCaught")
        val response: Response = try {
            chain.proceed(chain.request())
        } catch (exception: Exception) {
            // No duration is logged on failure, and rethrowing keeps the caller's error path
            // unchanged.
            logger.e { "Request failed: ${request.method} ${request.url}" }
            throw exception
        }
        val durationMs = System.currentTimeMillis() - startTimeMs

        logger.d {
            String.format(
                Locale.US,
                SystemCodeOkHttp.RESPONSE_DEBUG_INFO.message,
                request.url,
                durationMs,
                response.headers,
                response.body?.let {
                    val contentLength = it.contentLength()
                    val source = it.source()

                    // This loads the whole body into the source's buffer, which the code below
                    // only clones and never consumes.
                    source.request(Long.MAX_VALUE) // Buffer the entire body
                    val buffer = source.buffer

                    val contentEncoding = response.headers["Content-Encoding"]
                    // For "Content-Encoding: gzip" a clone is decompressed, leaving the compressed
                    // bytes untouched for the caller.
                    val decompressedBytes = if ("gzip".equals(contentEncoding, ignoreCase = true)) {
                        // Handle GZIP decompression
                        GzipSource(buffer.clone()).use { gzipSource ->
                            Buffer().apply {
                                writeAll(gzipSource)
                            }
                        }
                    } else {
                        buffer
                    }

                    val contentType = it.contentType()
                    val charset = contentType?.charset() ?: Charset.forName("UTF-8")

                    // Only a declared length of 0 skips decoding, so an unknown length (-1) is
                    // still read.
                    var responseBodyString = if (contentLength != 0L) {
                        decompressedBytes.clone().readString(charset)
                    } else {
                        ""
                    }

                    // For example, "application/json" keeps the text, while "image/png" is
                    // replaced with a placeholder after decoding.
                    responseBodyString = when (it.contentType()?.subtype) {
                        in listOf("json", "html", "xml", "plain") -> responseBodyString
                        else -> "Not a text response"
                    }

                    responseBodyString
                },
                response.code,
            )
        }

        return response
    }
}

/** Renders the headers for logging with the authorization value hidden. */
private fun Headers.redacted(): String =
    if (this["Authorization"] == null) {
        toString()
    } else {
        // set replaces every Authorization value with a single redacted one.
        newBuilder().set("Authorization", "REDACTED").build().toString()
    }
