package app.http

/**
 * The HTTP versions that the SDK's responses carry.
 */
enum class HttpProtocol {
    HTTP_1_0,
    HTTP_1_1,
}
