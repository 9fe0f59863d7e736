package app.http

/**
 * A URL that the SDK parsed for a request.
 */
interface HttpRequest2

/**
 * Parses the URLs of requests.
 */
interface HttpRequestFactory {
    fun parseUrl(string: String): HttpRequest2

    fun createRequest(string: String): HttpRequest2 = parseUrl(string)
}
