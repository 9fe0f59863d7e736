package app.http

/**
 * A configured HTTP client; [getInstance] hands out the engine it runs on.
 */
interface HttpClient {
    fun <T> getInstance(clazz: Class<T>): T?
}
