package app.actions

import app.logging3.SystemCode

/**
 * The actions that raise the admin mode's error dialog.
 */
sealed class Action {
    /**
     * Shows the dialog for [systemCode] (or for [throwable] when there is no code); [retry] and
     * [dismiss] run on its buttons, or design time is turned off when they are missing.
     */
    data class DispatchedAction(
        val systemCode: SystemCode?,
        val throwable: Throwable? = null,
        val retry: (() -> Unit)? = null,
        val dismiss: (() -> Unit)? = null,
    ) : Action() {
        val exception: Throwable? get() = throwable
    }
}
