package app.util

/**
 * Values that stand for "nothing selected yet" in the memoized selectors.
 */
object Sentinel {
    private object Unset

    /**
     * Matches no list of selected arguments, so a selector's first call always computes.
     */
    @JvmField
    val INITIAL_ARGS: List<Any?> = listOf(Unset)
}
