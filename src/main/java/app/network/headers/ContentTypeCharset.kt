package app.network.headers

import app.http.ApiInterceptor
import app.http.ContentType
import app.http.HttpHeader as HeaderName
import app.http.getContentType

/**
 * Convert application/json to application/json; charset=utf-8
 * Convert text/html to text/html; charset=utf-8
 * Convert text/plain to text/plain; charset=utf-8
 * Convert text/xml to text/xml; charset=utf-8
 * Known types that already name utf-8 are left as is
 * For all other content types append charset=utf-8 unless a charset is already given
 */
fun contentTypeCharsetInterceptor() = ApiInterceptor { it.normalizeContentType() }

private fun ApiInterceptor.InterceptorApi.normalizeContentType() = with(request.headers.getContentType()) {
    when {
        // A missing or empty Content-Type is passed through untouched. Filling it in is left to
        // jsonHeadersInterceptor.
        isNullOrEmpty() -> proceed()
        else -> {
            val value = when (ContentType.fromValue(this)) {
                ContentType.JSON -> ContentType.JSON_UTF8.value
                ContentType.HTML -> ContentType.HTML_UTF8.value
                ContentType.PLAIN_TEXT -> ContentType.PLAIN_TEXT_UTF8.value
                ContentType.XML -> ContentType.XML_UTF8.value
                ContentType.JSON_UTF8,
                ContentType.HTML_UTF8,
                ContentType.PLAIN_TEXT_UTF8,
                ContentType.XML_UTF8 -> this

                // Values that fromValue does not recognise land here. Example: "application/pdf"
                // becomes "application/pdf; charset=utf-8". A "charset=" in any letter case stops
                // the append.
                null -> {
                    if (!this.contains("charset=", ignoreCase = true)) "$this; charset=utf-8"
                    else this
                }
            }
            // Content-Type is always rewritten, even when the value stays the same.
            proceedWith {
                headers = headers.toBuilder()
                        .put(HeaderName.CONTENT_TYPE.value, value)
                        .build()
            }
        }
    }
}
