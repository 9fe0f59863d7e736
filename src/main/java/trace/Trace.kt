/*
 * Forwards trace section calls to one backend that is created on first use and held in a volatile
 * field; every public call goes through the lazy getter. The hook is a fixed no-op instance.
 */
package trace

object Trace {

    interface TraceHook

    private class NoOpTraceHook : TraceHook

    interface TraceBackend {
        fun beginSection(name: String)
        fun endSection()
        fun isTracing(): Boolean
    }

    @Volatile
    private var backend: TraceBackend? = null

    @JvmField
    val hook: TraceHook = NoOpTraceHook()

    // Creates the default backend on first use
    private fun TraceBackendImpl(): TraceBackend {
        // Reading the volatile field once into a local lets calls skip the lock after the backend
        // is set.
        val current = backend
        if (current != null) {
            return current
        }
        return synchronized(Trace::class.java) {
            // Checking again inside the lock stops two racing threads from each creating and
            // storing a backend.
            backend ?: DefaultTraceBackend().also { backend = it }
        }
    }

    @JvmStatic
    fun beginSection(name: String) {
        val impl = TraceBackendImpl()
        impl.beginSection(name)
    }

    @JvmStatic
    fun endSection() {
        val impl = TraceBackendImpl()
        impl.endSection()
    }

    @JvmStatic
    fun isTracing(): Boolean {
        val impl = TraceBackendImpl()
        return impl.isTracing()
    }
}
