/*
 * Builds an interceptor that sets the dataMimeType header to the JSON value when a request lacks
 * it or carries another value, and otherwise passes the request on as it is.
 */
package app.interaction

import app.http.ApiInterceptor
import app.http.ContentType

fun createMimeTypeInterceptor(): ApiInterceptor = ApiInterceptor { ensureJsonMimeType(it) }

// Forces the JSON data MIME type on requests that do not already carry it.
private fun ensureJsonMimeType(api: ApiInterceptor.InterceptorApi) {
    try {
        val dataMimeType: String? = api.request.headers["dataMimeType"] as String?
        if (dataMimeType != ContentType.JSON.value) {
            api.proceedWith {
                headers = headers.toBuilder()
                    .put("dataMimeType", ContentType.JSON.value)
                    .build()
            }
        } else {
            api.proceed()
        }
    } catch (t: Throwable) {
        // Any error falls back to the unmodified request, and a failure there is swallowed.
        runCatching { api.proceed() }
    }
}
