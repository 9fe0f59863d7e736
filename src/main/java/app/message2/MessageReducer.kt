/*
 * Registers a reducer for the message entry of a map-based store state and holds the reduce step
 * for that entry. registerReducer wraps the holder's current root reducer: the old reducer runs
 * first, then the entry keyed by MessageState's simple name is reduced and written back into the
 * same MapState, which is returned.
 */
package app.message2

import com.zalbetia.mxo.internal.designtime.ui.message.MessageState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val messageKey = MessageState::class.simpleName!!

fun ReducerHolder.registerReducer() {
    val key: String = messageKey
    val messageReducer: Reducer<MessageState> = createReducer()

    // Registering twice throws, since the key set already holds the key.
    require(keys.add(key)) { "Key $key has already been added." }

    // The previous reducer is captured before reassignment, so the wrapper calls it rather than
    // itself.
    val alias = reducer
    // Wraps the current root reducer so that it also reduces the message entry of the map state
    reducer = Reducer { given0, given1 ->
        val state = (alias(given0, given1)
            ?: throw IllegalArgumentException("expected state returned for map based state")) as MapState
        state.also {
            val current = it.copyEntries()[key] as? MessageState
            val next = messageReducer(current, given1)
            it.putValue(key, next)
        }
    }
}

fun MapState.getMessageState(): MessageState? {
    return copyEntries()[messageKey] as? MessageState
}

fun createReducer() = Reducer<MessageState> { given0, given1 ->
    reduce(given0, given1)
}

private fun reduce(state: MessageState?, action: Any): MessageState? {
    val messageAction = action as? MessageAction ?: return state
    val current = state ?: MessageState()
    val value = when (messageAction) {
        is MessageAction.ShowMessage -> messageAction.run {
            current.copy(
                message = message,
                title = title,
                positiveText = positiveText,
                positiveClick = positiveClick,
                negativeText = negativeText,
                negativeClick = negativeClick
            )
        }
        MessageAction.ClearMessage -> null
    }
    // ShowMessage always yields a copy, so the fallback is reached only by ClearMessage, which
    // returns null.
    return value ?: (if (action == MessageAction.ClearMessage) null else state)
}
