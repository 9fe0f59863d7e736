package toast

/**
 * The actions of the toast effect.
 */
sealed class ToastAction {
    /** Shows the app's string named [message] as a toast over the current activity. */
    data class Show(val message: String) : ToastAction()
}
