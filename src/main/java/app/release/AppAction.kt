package app.release

/**
 * Actions on the whole SDK state: the app's start, a new configuration that clears the workspace,
 * and resets.
 */
sealed class AppAction {
    object AppStart : AppAction()

    /**
     * Drops what belonged to the previous workspace and takes [configuration] as the current one.
     */
    data class ClearWorkspace(val configuration: Configuration? = null) : AppAction()

    object Reset : AppAction()

    object ClearAll : AppAction()
}
