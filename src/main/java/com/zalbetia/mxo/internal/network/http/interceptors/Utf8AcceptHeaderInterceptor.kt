package com.zalbetia.mxo.internal.network.http.interceptors

import com.zalbetia.mxo.internal.network.http.CommonHeaders
import com.zalbetia.mxo.internal.network.http.HttpMediaType
import app.http.ApiInterceptor
import app.http.ApiInterceptor.Chain
import httpapi.accept

internal fun utf8AcceptHeaderInterceptor(): ApiInterceptor {
    return ApiInterceptor { api -> applyUtf8Accept(api) }
}

private fun applyUtf8Accept(api: Chain) {
    // An absent or empty Accept passes through untouched; no default is added here.
    val acceptType = api.request().headers().accept()

    // Ask for responses encoded in utf-8
    if (!acceptType.isNullOrEmpty()) {
        // For example, "application/json" becomes "application/json; charset=utf-8" and
        // "image/png" becomes "image/png; charset=utf-8".
        val newAcceptEncoding = when (HttpMediaType.fromString(acceptType)) {
            HttpMediaType.JSON -> HttpMediaType.JSON_UTF8.value
            HttpMediaType.HTML -> HttpMediaType.HTML_UTF8.value
            HttpMediaType.PLAIN_TEXT -> HttpMediaType.PLAIN_TEXT_UTF8.value
            HttpMediaType.XML -> HttpMediaType.XML_UTF8.value
            // Do nothing if type is already know utf-8 type and just return the same acceptType
            HttpMediaType.JSON_UTF8,
            HttpMediaType.HTML_UTF8,
            HttpMediaType.PLAIN_TEXT_UTF8,
            HttpMediaType.XML_UTF8 -> acceptType
            // Unknown type: keep it if it already names a charset, else append utf-8
            null -> if (acceptType.contains(HttpMediaType.CHARSET_EQUALS_LOWER_CASE, ignoreCase = true))
                // This matches "charset=" written in any letter case.
                acceptType
            else
                "$acceptType; ${HttpMediaType.CHARSET_UTF8_LOWER_CASE}"
        }

        // set replaces the whole Accept header with the value chosen above.
        api.proceedWith {
            val newHeaders = headers()
                .newBuilder()
                .set(CommonHeaders.ACCEPT.value, newAcceptEncoding)
                .build()

            setHeaders(newHeaders)
        }
    } else {
        // No modifications required
        api.proceed()
    }
}
