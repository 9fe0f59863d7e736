package app.http

import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import java.net.URL

/**
 * What an interceptor sees of a request.
 */
interface HttpRequest {
    val headers: ReadOnlyStringMap
    val url: URL
}

/**
 * A request whose headers an interceptor may replace before it is sent.
 */
interface MutableHttpRequest : HttpRequest {
    override var headers: ReadOnlyStringMap
}
