package app.preview

import app.http.HttpRequest2

/**
 * Factory for creating monitor HTTP request URLs using a builder pattern.
 *
 * This factory delegates to [MonitorUrlBuilder] for actual request building.
 *
 * Usage:
 * ```kotlin
 * val request = MonitorUrlFactory.build {
 *     setBaseUrl("https://monitor.example")
 *     setReleaseId("release-123")
 *     setMode(PreviewTarget.LAUNCHPAD)
 *     setTid("tid-456")
 *     setInfo("page-info")
 * }
 * ```
 *
 * @see MonitorUrlBuilder
 */
object MonitorUrlFactory {
    /**
     * Builds an HTTP request for the monitor URL.
     *
     * Applies [block] to a new [MonitorUrlBuilder] and builds the request.
     *
     * @param block Configuration block for the builder
     * @return The constructed HTTP request, or null if validation fails or dependencies are unavailable
     */
    fun build(block: MonitorUrlBuilder.() -> Unit): HttpRequest2? {
        // A fresh builder per call, so no values carry over between builds; any setter left out of
        // block makes the result null.
        return MonitorUrlBuilder().apply(block).build()
    }
}
