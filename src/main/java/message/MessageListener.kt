package message

import app.res.Message
import app.res.Title
import presentation.BaseView

/**
 * Shows the admin screen's message, with up to two buttons, or takes it away.
 */
interface MessageListener : BaseView {
    fun show(message: Message?, title: Title?, positiveButton: Message?, negativeButton: Message?)

    fun destroy()
}

/**
 * Hears the buttons of the admin screen's message.
 */
interface MessageClickListener {
    fun onMessagePositiveClick()

    fun onMessageNegativeClick()
}
