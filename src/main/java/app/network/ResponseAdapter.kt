/*
 * Lets code inspect and override the status, message and body of an OkHttp response, which may be
 * absent, and then builds the resulting Response.
 */
package app.network

import app.http.AbortResponse
import app.http.ContentType
import app.http.HttpProtocol
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseAdapter(
  private val request: Request,
  private val response: Response?
) : AbortResponse {

  private var body: String? = null
  /**
   * Without a response, the defaults are code Int.MAX_VALUE, empty message, JSON UTF-8 content
   * type, HTTP/1.1 and no headers.
   */
  private var code: Int = response?.code ?: Int.MAX_VALUE
  private var message: String = response?.message ?: ""
  private var contentType = response?.body?.contentType() ?: ContentType.JSON_UTF8.toMediaType()
  private var protocol = response?.protocol?.toHttpVersion() ?: HttpProtocol.HTTP_1_1
  private var headers = response?.headers?.toAppHeaders() ?: ReadOnlyStringMap()

  override fun setBody(value: String) {
    body = value
  }

  override fun setMessage(value: String) {
    message = value
  }

  override fun setCode(code: Int) {
    this.code = code
  }

  override fun getCode() = code

  /**
   * Starts from the existing response if there is one, otherwise from a new builder tied to the
   * request.
   */
  fun build(): Response {
    return (response?.newBuilder() ?: Response.Builder().request(request))
      .code(code)
      .message(message)
      .protocol(protocol.toProtocol())
      .body((body?.let { response?.body?.close(); it.toResponseBody(contentType) } ?: response?.body))
      .headers(headers.entries.fold(Headers.Builder()) { builder, entry -> builder.add(entry.key, entry.value) }.build())
      .build()
  }
}
