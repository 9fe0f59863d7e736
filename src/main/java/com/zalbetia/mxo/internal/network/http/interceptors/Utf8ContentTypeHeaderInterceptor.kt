package com.zalbetia.mxo.internal.network.http.interceptors

import com.zalbetia.mxo.internal.network.http.CommonHeaders
import com.zalbetia.mxo.internal.network.http.HttpMediaType
import app.http.ApiInterceptor
import app.http.ApiInterceptor.Chain
import httpapi.contentType

internal fun utf8ContentTypeHeaderInterceptor(): ApiInterceptor {
    return ApiInterceptor { api -> applyUtf8ContentType(api) }
}

private fun applyUtf8ContentType(api: Chain) {
    // An absent or empty Content-Type passes through untouched; no default is added here.
    val contentType = api.request().headers().contentType()

    if (!contentType.isNullOrEmpty()) {
        // For example, "text/html" becomes "text/html; charset=utf-8" and "image/png" becomes
        // "image/png; charset=utf-8".
        val newContentType = when (HttpMediaType.fromString(contentType)) {
            HttpMediaType.JSON -> HttpMediaType.JSON_UTF8.value
            HttpMediaType.HTML -> HttpMediaType.HTML_UTF8.value
            HttpMediaType.PLAIN_TEXT -> HttpMediaType.PLAIN_TEXT_UTF8.value
            HttpMediaType.XML -> HttpMediaType.XML_UTF8.value
            // Do nothing if type is already know utf-8 type and just return the same contentType
            HttpMediaType.JSON_UTF8,
            HttpMediaType.HTML_UTF8,
            HttpMediaType.PLAIN_TEXT_UTF8,
            HttpMediaType.XML_UTF8 -> contentType
            // Unknown type: keep it if it already names a charset, else append utf-8
            null -> if (contentType.contains(HttpMediaType.CHARSET_EQUALS_LOWER_CASE, ignoreCase = true))
                // This matches "charset=" in any letter case.
                contentType
            else
                "$contentType; ${HttpMediaType.CHARSET_UTF8_LOWER_CASE}"
        }

        // set replaces the whole Content-Type header with the value chosen above.
        api.proceedWith {
            val newHeaders = headers()
                .newBuilder()
                .set(CommonHeaders.CONTENT_TYPE.value, newContentType)
                .build()

            setHeaders(newHeaders)
        }
    } else {
        // No modifications required
        api.proceed()
    }
}
