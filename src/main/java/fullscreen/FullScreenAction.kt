package fullscreen

import com.zalbetia.mxo.internal.runtime.optimizations.notifications.fullscreen.state.FullScreenNotificationState
import store.Reducer
import store.ReducerHolder
import store.registerSlice

/**
 * What the full-screen notification's screen reports: shown, or closed.
 */
sealed class FullScreenAction {
    object Displayed : FullScreenAction()

    object Dismissed : FullScreenAction()
}

/**
 * Keeps whether the full-screen notification is open.
 */
fun ReducerHolder.registerFullScreenNotificationState() = registerSlice(Reducer<FullScreenNotificationState> { state, action ->
    when (action) {
        FullScreenAction.Displayed -> FullScreenNotificationState(isOpen = true)
        FullScreenAction.Dismissed -> FullScreenNotificationState(isOpen = false)
        else -> state ?: FullScreenNotificationState()
    }
})
