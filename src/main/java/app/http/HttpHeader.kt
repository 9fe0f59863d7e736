package app.http

/**
 * The names of the HTTP headers that the SDK reads or sets.
 */
enum class HttpHeader(val value: String) {
    ACCEPT("Accept"),
    AUTHORIZATION("Authorization"),
    CONTENT_TYPE("Content-Type"),
    E_TAG("ETag"),
}
