package navigation

/**
 * A screen that checks its session again when the navigation returns to it.
 */
interface SessionValidator {
    fun validate()
}
