/*
 * Exposes an OkHttp request as a MutableHttpRequest and turns the current state back into a
 * Request.
 */
package app.network

import app.http.MutableHttpRequest
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import okhttp3.Headers
import okhttp3.Request
import java.net.URL

class MutableRequestAdapter(okHttpRequest: Request) : MutableHttpRequest {

  private val requestBuilder = okHttpRequest.newBuilder()

  /**
   * Copied once at construction; because pairs go into a map, a repeated header name keeps only
   * its last value.
   */
  override var headers: ReadOnlyStringMap =
    ReadOnlyStringMap(
      okHttpRequest.headers.associateTo(mutableMapOf()) {
        it.first to it.second
      }
    )

  override val url: URL = okHttpRequest.url.toUrl()

  /**
   * Replaces all original headers with the current map, so removals and edits take effect, while
   * other request fields come from the original builder.
   */
  fun build() = requestBuilder
    .headers(headers.entries.fold(Headers.Builder()) { builder, entry -> builder.add(entry.key, entry.value) }.build())
    .url(url)
    .build()
}
