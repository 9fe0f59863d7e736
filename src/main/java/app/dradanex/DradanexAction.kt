package app.dradanex

/**
 * Actions handled by the dradanex state reducer.
 */
sealed class DradanexAction {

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
