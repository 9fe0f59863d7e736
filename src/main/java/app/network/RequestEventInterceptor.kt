/*
 * Logs a start event with the URL before sending a request and an end event after a response
 * arrives.
 */
package app.network

import com.zalbetia.mxo.internal.systemcodes.SystemCodeOkHttp
import app.logging3.Logger2
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs the start and end of all requests from OKHttp Client
 */
class RequestEventInterceptor(private val logger: Logger2) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        logger.log(SystemCodeOkHttp.REQUEST_START, null, request.url)
        return chain.proceed(request).also {
            // Runs only when proceed returns normally. A request that throws gets a start entry
            // but no end entry.
            logger.log(SystemCodeOkHttp.REQUEST_END, null, request.url)
        }
    }
}
