package interceptors

/**
 * Enhances store creation: wraps the next creator in one that builds a richer store.
 */
fun interface Interceptor {
    fun applyTo(nextCreator: Dispatcher): Dispatcher
}
