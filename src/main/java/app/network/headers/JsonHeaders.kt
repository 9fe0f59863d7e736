/*
 * Fills in UTF-8 JSON as the Content-Type and Accept of a request when either header is null or
 * empty, then passes the request on.
 */
package app.network.headers

import app.http.ApiInterceptor
import app.http.ContentType
import app.http.HttpHeader as HeaderName
import app.http.getAccept
import app.http.getContentType

/**
 * Sets missing Content-Type and Accept headers to JSON in UTF-8
 */
fun jsonHeadersInterceptor() = ApiInterceptor { applyDefaults(it) }

private fun applyDefaults(api: ApiInterceptor.InterceptorApi) = with(api) {
    val contentType = request.headers.getContentType()
    val accept = request.headers.getAccept()
    when {
        // Each header is put only when its own value is missing, so a header that is present keeps
        // its value; with both present the request proceeds unchanged.
        contentType.isNullOrEmpty() || accept.isNullOrEmpty() -> {
            proceedWith {
                val builder = headers.toBuilder()
                if (contentType.isNullOrEmpty()) builder.put(HeaderName.CONTENT_TYPE.value, ContentType.JSON_UTF8.value)
                if (accept.isNullOrEmpty()) builder.put(HeaderName.ACCEPT.value, ContentType.JSON_UTF8.value)
                headers = builder.build()
            }
        }
        else -> proceed()
    }
}
