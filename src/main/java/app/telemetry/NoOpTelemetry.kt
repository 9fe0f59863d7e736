/*
 * Telemetry hooks that do nothing: telemetry reports disabled, lookups return null, and errors and
 * spans are ignored.
 */
package app.telemetry

object NoOpTelemetry {
    @JvmStatic
    fun isEnabled() = false

    @JvmStatic
    fun reportThrowable(span: Any?, th: Throwable) {
        /* NO-OP */
    }

    @JvmStatic
    fun ignore(span: Any?) {
        /* NO-OP */
    }

    @JvmStatic
    fun find(span: Any?, name: String?): Any? = null

    @JvmStatic
    fun lookup(name: String?): Any? = null

    /**
     * Returns the runnable unchanged, including null.
     */
    @JvmStatic
    fun wrap(runnable: Runnable?, name: String?) = runnable
}
