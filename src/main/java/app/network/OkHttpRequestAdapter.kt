/*
 * Presents an OkHttp request as a read-only HttpRequest.
 */
package app.network

import app.http.HttpRequest
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import okhttp3.Request
import java.net.URL

class OkHttpRequestAdapter(val okHttpRequest: Request) : HttpRequest {

  /**
   * Converted on every access, so both headers and url reflect the wrapped request.
   */
  override val headers: ReadOnlyStringMap
    get() = okHttpRequest.headers.toAppHeaders()

  override val url: URL
    get() = okHttpRequest.url.toUrl()
}
