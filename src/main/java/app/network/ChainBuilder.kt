/*
 * Adapts an OkHttp interceptor chain to the InterceptorApi callbacks, so callers register blocks
 * and then call execute once. The on* methods and markProceed only store state. The stored blocks
 * and flag are read when execute runs, so everything must be registered before that call.
 * runInterceptorPipeline then picks exactly one path. It can answer without touching the network,
 * rewrite the request, wrap the response, or pass the request straight through.
 */
package app.network

import app.http.ApiInterceptor
import app.http.HttpRequest
import okhttp3.Interceptor
import okhttp3.Response

class ChainBuilder(
    private val chain: Interceptor.Chain,
) : ApiInterceptor.InterceptorApi {
    private var shortCircuitBlock: ((ResponseAdapter) -> Unit)? = null
    private var responseBlock: ((ResponseAdapter) -> Unit)? = null
    private var requestBlock: ((MutableRequestAdapter) -> Unit)? = null

    /**
     * Set only by markProceed. It matters only together with a response block, in the second
     * branch of the pipeline.
     */
    private var proceedRequested = false
    /**
     * Wraps the chain's original request. Only the short-circuit and proceed-only branches send
     * it. The request-rewriting branches start from chain.request() again instead.
     */
    private val requestBuilder = OkHttpRequestAdapter(chain.request())
    private val requestView: HttpRequest = requestBuilder

    /**
     * Uses the response adapter to return results
     */
    override fun onResponse(block: (ResponseAdapter) -> Unit) {
        responseBlock = block
    }

    /**
     * Uses the request adapter when request is made
     */
    override fun onRequest(block: (MutableRequestAdapter) -> Unit) {
        requestBlock = block
    }

    /**
     * Uses short circuit response as result
     */
    override fun onShortCircuit(block: (ResponseAdapter) -> Unit) {
        shortCircuitBlock = block
    }

    /**
     * Returns the read-only view of the original request
     */
    override fun requestView() = requestView


    override fun markProceed() {
        proceedRequested = true
    }

    /**
     * Executes the chain
     */
    fun execute(): Response {
        return runInterceptorPipeline()
    }

    /**
     * Executes pipeline based on set components
     */
    private fun runInterceptorPipeline(): Response {
        // Copies the fields into locals so each null check and its later call see the same value.
        val short = shortCircuitBlock
        val onResponse = responseBlock
        val onRequest = requestBlock
        val skipRequest = proceedRequested

        // The branches are checked in order and the first match wins. If both a short-circuit
        // block and a request block are set, only the short-circuit runs. If only onResponse was
        // set and markProceed was never called, nothing matches until else, so the response block
        // is never invoked.
        return when {
            // 1️⃣ Short-circuit: no proceeding
            short != null -> {
                // Passes a null response, so the short-circuit block must produce the result
                // itself. chain.proceed is never called here.
                ResponseAdapter(requestBuilder.okHttpRequest, null).also {
                    short(it)
                }.build()
            }

            // 2️⃣ Proceed only (explicitly requested)
            skipRequest && onResponse != null -> {
                // Any request block is ignored on this path. The unmodified original request is
                // sent.
                val okResponse = chain.proceed(requestBuilder.okHttpRequest)

                ResponseAdapter(requestBuilder.okHttpRequest, okResponse).also {
                    onResponse(it)
                }.build()
            }

            // 3️⃣ Full execution with request -> response
            onRequest != null && onResponse != null -> {
                val builder = MutableRequestAdapter(chain.request())
                onRequest(builder)

                val safeRequest = builder.build()
                val okResponse = chain.proceed(safeRequest)

                ResponseAdapter(safeRequest, okResponse).also {
                    onResponse(it)
                }.build()
            }

            // 4️⃣ Request-only
            onRequest != null -> {
                val builder = MutableRequestAdapter(chain.request())
                onRequest(builder)

                // No response block is registered, so the raw OkHttp response is returned
                // unwrapped.
                chain.proceed(builder.build())
            }

            // 5️⃣ Pure passthrough
            else -> chain.proceed(chain.request())
        }
    }
}
