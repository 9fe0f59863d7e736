package app.dradanex

/**
 * Actions handled by the dradanex state reducer.
 */
sealed class DradanexAction {
    /** The action itself, as Java callers name an object's instance. */
    val instance: DradanexAction get() = this

    /**
     * Marks the draw-over permission as denied.
     */
    object ShowAction : DradanexAction()

    /**
     * Starts requesting the required permissions.
     */
    object HideAction : DradanexAction()

    /**
     * Stops requesting the required permissions.
     */
    object ResetAction : DradanexAction()
}
