package app.message2

import app.memo.memoize1
import app.util.Transformer
import com.zalbetia.mxo.internal.designtime.ui.message.MessageState
import store.MapState

val selector = Transformer { given0 -> selectMessage(given0 as MapState?) }
/**
 * Yields true whenever a message state is present in the map state.
 */
val filteredSelector = memoize1(selector) { state: MessageState? -> state != null }

private fun selectMessage(state: MapState?): MessageState? {
    return state?.getMessageState()
}
