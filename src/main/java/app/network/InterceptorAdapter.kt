/*
 * Adapts an ApiInterceptor to OkHttp by letting it act on a ChainBuilder around the chain.
 */
package app.network

import app.http.ApiInterceptor
import okhttp3.Interceptor
import okhttp3.Response

class InterceptorAdapter(private val thInterceptor: ApiInterceptor) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val builder = ChainBuilder(chain)
    thInterceptor.intercept(builder)
    // The response is whatever the ChainBuilder yields after the ApiInterceptor has acted on it.
    return builder.execute()
  }
}
