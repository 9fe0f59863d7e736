package app.http

import app.network.MutableRequestAdapter
import app.network.ResponseAdapter

/**
 * Looks at each request of an [HttpClient] and may change it, its response, or answer in place of
 * the server.
 */
fun interface ApiInterceptor {
    fun intercept(api: InterceptorApi)

    /**
     * What an interceptor can do with the request it is given. Without any call the request goes
     * on unchanged.
     */
    interface InterceptorApi {
        fun onResponse(block: (ResponseAdapter) -> Unit)

        fun onRequest(block: (MutableRequestAdapter) -> Unit)

        fun onShortCircuit(block: (ResponseAdapter) -> Unit)

        fun requestView(): HttpRequest

        /**
         * Sends the request as it is, so that [onResponse] sees its response.
         */
        fun markProceed()

        val request: HttpRequest get() = requestView()

        fun proceed() {}

        fun prepare() = markProceed()

        fun proceedWith(block: MutableRequestAdapter.() -> Unit) = onRequest(block)

        fun respondWith(block: (ResponseAdapter) -> Unit) = onResponse(block)

        fun shortCircuit(block: (ResponseAdapter) -> Unit) = onShortCircuit(block)
    }
}
