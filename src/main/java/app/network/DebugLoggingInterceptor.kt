/*
 * Logs each request's URL, connection, headers, body and method before sending it, then the
 * response's URL, elapsed milliseconds, headers, body and status code afterward. A request that
 * fails is logged as an error and the exception is rethrown unchanged. The response body is read
 * from a buffered copy, so the Response returned to the caller can still be consumed.
 */
package app.network

import com.zalbetia.mxo.internal.systemcodes.SystemCodeOkHttp
import app.logging3.Logger2
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * OkHttp Interceptor designed to log request and response debug messaging
 */
class DebugLoggingInterceptor(private val logger: Logger2) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logger.verbose {
            SystemCodeOkHttp.REQUEST_DEBUG_INFO.message.format(
                request.url,
                chain.connection() ?: "No connection information.",
                request.headers.toString(),
                try {
                    // The body is decoded only when its content type names a charset. With no
                    // body, or no charset, the log shows "Empty Body" instead. Any failure while
                    // writing the body is turned into a message rather than thrown.
                    request.body?.let { body ->
                        body.contentType()?.charset(StandardCharsets.UTF_8)?.let {
                            Buffer().use { buffer ->
                                body.writeTo(buffer)
                                buffer.readString(it)
                            }
                        } ?: "Empty Body"
                    } ?: "Empty Body"
                } catch (e: Exception) {
                    "Error parsing body: ${e.message}"
                },
                request.method
            )
        }

        // Wall-clock timing covers only chain.proceed, including any interceptors that run after
        // this one.
        val startTime = System.currentTimeMillis()
        var response: Response
        try {
            response = chain.proceed(chain.request())
        } catch (e: Exception) {
            logger.error {
                "Request Failed: ${request.url}"
            }
            // Rethrowing keeps the failure visible to the caller; the log entry is a side effect
            // only.
            throw e
        }
        val runtime = System.currentTimeMillis() - startTime
        logger.verbose {
            val bodyText = response.body?.let { body ->
                val contentLength = body.contentLength()
                val source: BufferedSource = body.source()
                // Asks the source to buffer the entire body. Reading a clone of that buffer below
                // leaves the original bytes unread for whoever consumes the response.
                source.request(Long.MAX_VALUE)
                var buffer = source.buffer
                if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
                    // Decompresses a clone into a fresh buffer, so the logged text is the plain
                    // content while the response still holds the gzip bytes.
                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    }
                }
                val charset: Charset = body.contentType()?.charset() ?: Charset.forName("UTF-8")
                // A length of 0 logs an empty string. An unknown length of -1 still reads whatever
                // was buffered.
                val content = when (contentLength) {
                    0L -> ""
                    else -> buffer.clone().readString(charset)
                }
                // Only json, html, xml and plain subtypes are logged as text. Any other type, or a
                // missing content type, prints a placeholder.
                if (arrayOf("json", "html", "xml", "plain").contains(body.contentType()?.subtype)) content
                else "Not a text response"
            }
            SystemCodeOkHttp.RESPONSE_DEBUG_INFO.message.format(
                Locale.US,
                request.url,
                runtime,
                response.headers.toString(),
                bodyText,
                response.code
            )
        }
        return response
    }
}
