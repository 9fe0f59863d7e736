/*
 * Defines the actions the message reducer handles: ShowMessage fills the message state and
 * ClearMessage empties it.
 */
package app.message2

import app.res.Message
import app.res.Title

sealed class MessageAction {
    data class ShowMessage(
        val message: Message,
        val title: Title,
        val positiveText: Message,
        val positiveClick: () -> Unit,
        val negativeText: Message? = null,
        val negativeClick: (() -> Unit)? = null
    ) : MessageAction()

    object ClearMessage : MessageAction()
}
