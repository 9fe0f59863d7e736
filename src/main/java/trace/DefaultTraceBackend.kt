package trace

/**
 * The trace backend [Trace] uses: the platform's systrace sections.
 */
class DefaultTraceBackend : Trace.TraceBackend {
    override fun beginSection(name: String) = android.os.Trace.beginSection(name)

    override fun endSection() = android.os.Trace.endSection()

    override fun isTracing(): Boolean = android.os.Trace.isEnabled()
}
