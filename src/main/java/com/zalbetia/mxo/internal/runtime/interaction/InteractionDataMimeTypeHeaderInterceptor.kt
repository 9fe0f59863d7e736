/*
 * Forces the dataMimeType request header to the JSON media type value, rebuilding the request only
 * when the header is absent or differs; if that throws, the original request proceeds instead, and
 * runCatching swallows any further failure.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import app.http.ApiInterceptor
import com.zalbetia.mxo.internal.network.http.HttpMediaType

internal fun interactionDataMimeTypeHeaderInterceptor(): ApiInterceptor = ApiInterceptor { api ->
    try {
        val dataMimeType = api.request().headers()["dataMimeType"]

        if (dataMimeType != HttpMediaType.JSON.value) {
            api.proceedWith {
                request = request.newBuilder().header("dataMimeType", HttpMediaType.JSON.value).build()
            }
        } else {
            api.proceed()
        }
    } catch (e: Throwable) {
        runCatching { api.proceed() }
    }
}
