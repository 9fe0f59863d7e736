/*
 * Parses a string with toHttpUrlOrNull and wraps the result in HttpUrlWrapper. The wrapped value
 * is null when the string is not a valid HTTP or HTTPS URL.
 */
package app.network

import app.http.HttpRequest2
import app.http.HttpRequestFactory
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UrlParser : HttpRequestFactory {

    override fun parseUrl(string: String): HttpRequest2 {
        val httpUrl = string.toHttpUrlOrNull()
        return HttpUrlWrapper(httpUrl)
    }
}
