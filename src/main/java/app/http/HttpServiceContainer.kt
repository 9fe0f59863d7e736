package app.http

/**
 * Makes the API services of one server from their interfaces.
 */
interface HttpServiceContainer {
    fun <T> createService(service: Class<T>): T?

    fun <T> getService(service: Class<T>): T? = createService(service)

    fun <T> create(service: Class<T>): T? = createService(service)
}
