/*
 * Builds an interceptor that fills in JSON headers only where a request lacks them. It reads the
 * content type and accept headers once, and passes the request on unchanged when both are present.
 * Otherwise it rebuilds the headers, setting each missing one to JSON with utf-8 and leaving the
 * other as it was.
 */
package com.zalbetia.mxo.internal.network.http.interceptors

import com.zalbetia.mxo.internal.network.http.CommonHeaders
import com.zalbetia.mxo.internal.network.http.HttpMediaType
import app.http.ApiInterceptor
import app.http.ApiInterceptor.Chain
import httpapi.accept
import httpapi.contentType

internal fun jsonContentTypeHeaderInterceptor(): ApiInterceptor {
    return ApiInterceptor { api -> applyJsonContentType(api) }
}

private fun applyJsonContentType(api: Chain) {
    val contentType = api.request().headers().contentType()
    val acceptType = api.request().headers().accept()

    // An empty header value counts as missing, so a request that sends "" still gets the JSON
    // value.
    if (contentType.isNullOrEmpty() || acceptType.isNullOrEmpty()) {
        api.proceedWith {

            // Add the JSON headers that are not assigned yet
            val newHeaders = headers()
                .newBuilder()
                .apply {
                    if (contentType.isNullOrEmpty()) {
                        set(CommonHeaders.CONTENT_TYPE.value, HttpMediaType.JSON_UTF8.value)
                    }

                    if (acceptType.isNullOrEmpty()) {
                        set(CommonHeaders.ACCEPT.value, HttpMediaType.JSON_UTF8.value)
                    }
                }
                .build()

            setHeaders(newHeaders)
        }
    } else {
        // No modifications required
        api.proceed()
    }
}
