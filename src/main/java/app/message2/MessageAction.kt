package app.message2

import app.res.Message as Message2
import app.res.Title

/**
 * Actions on the message state: show one dialog, or clear it.
 */
sealed class MessageAction {
    data class ShowMessage(
        val message: Message2,
        val title: Title,
        val positiveText: Message2,
        val positiveClick: () -> Unit,
        val negativeText: Message2? = null,
        val negativeClick: (() -> Unit)? = null
    ) : MessageAction()

    object ClearMessage : MessageAction()
}
