package app.network.headers

import app.http.ApiInterceptor
import app.http.ContentType
import app.http.HttpHeader as HeaderName
import app.http.getAccept

/**
 * Convert application/json to application/json; charset=utf-8
 * Convert text/html to text/html; charset=utf-8
 * Convert text/plain to text/plain; charset=utf-8
 * Convert text/xml to text/xml; charset=utf-8
 * Known types that already name utf-8 are left as is
 * For all other content types append charset=utf-8 unless a charset is already given
 */
fun acceptCharsetInterceptor() = ApiInterceptor { it.normalizeAccept() }

private fun ApiInterceptor.InterceptorApi.normalizeAccept() = with(request.headers.getAccept()) {
    when {
        // A missing or empty Accept header is passed through and not given a default.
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

                null -> {
                    // Example: "text/csv" becomes "text/csv; charset=utf-8", while "text/csv;
                    // charset=iso-8859-1" is kept. "charset=" counts in any letter case.
                    if (!this.contains("charset=", ignoreCase = true)) "$this; charset=utf-8"
                    else this
                }
            }
            // The header is rewritten even when the value did not change.
            proceedWith {
                headers = headers.toBuilder()
                        .put(HeaderName.ACCEPT.value, value)
                        .build()
            }
        }
    }
}
