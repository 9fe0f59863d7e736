/*
 * Holds four nullable Int values recorded for the last stopped, paused, started and resumed
 * events.
 */
package app.lifecycle2

data class AppBackGrounded(
    val lastStopped: Int? = null,
    val lastPaused: Int? = null,
    val lastStarted: Int? = null,
    val lastResumed: Int? = null,
) {
    /**
     * True when all four values match, including when all are null; for example, 3,3,3,3 gives
     * true and 3,3,4,3 gives false.
     */
    fun allEqual(): Boolean {
        return lastStopped == lastPaused &&
                lastStopped == lastResumed &&
                lastStopped == lastStarted
    }
}
