/*
 * Selects the message state from a map state and derives, through memoize1, a boolean that tests
 * it for non-null; the dialog epics use that test to avoid raising a second message.
 */
package app.message2

import selector.Selector

import app.memo.memoize1
import com.zalbetia.mxo.internal.designtime.ui.message.MessageState
import store.MapState

val selector = Selector { given0: MapState? -> selectMessage(given0) }
val filteredSelector = memoize1(selector) { state: MessageState? -> state != null }

private fun selectMessage(state: MapState?): MessageState? {
    return state?.getMessageState()
}

/**
 * Whether a message is on display in the current state.
 */
object MessageSelectorsCheck {
    fun isShowing(getState: () -> MapState): Boolean = filteredSelector(getState())
}
