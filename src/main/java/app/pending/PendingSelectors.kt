package app.pending

import com.zalbetia.mxo.internal.runtime.optimizations.notifications.fullscreen.state.FullScreenNotificationState
import selector.Selector
import store.MapState
import store.slice

/**
 * Whether a full-screen notification is open, which keeps the admin mode's chip busy.
 */
internal object PendingSelectors {
    val pendingSelector = Selector { state: MapState? -> state?.slice<FullScreenNotificationState>()?.isOpen ?: false }
}
