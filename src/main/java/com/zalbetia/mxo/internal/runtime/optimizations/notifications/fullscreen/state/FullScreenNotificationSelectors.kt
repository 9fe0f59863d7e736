package com.zalbetia.mxo.internal.runtime.optimizations.notifications.fullscreen.state

import store.MapState as AppState
import combinators.combine
import selector.Selector
import statemapping.fullScreenNotificationStateOf

/**
 * Selector for retrieving the [FullScreenNotificationState] from the application state.
 */
private val selectFullScreenNotificationState: Selector<AppState, FullScreenNotificationState?> =
    Selector { it.toFullScreenNotificationState() }

/**
 * Selector for determining if the fullscreen notification is currently open.
 */
internal val selectFullScreenNotificationIsOpen: Selector<AppState, Boolean> =
    combine(
        selectFullScreenNotificationState
    ) { it?.isOpen ?: false }

/**
 * A null AppState yields a null state, which selectFullScreenNotificationIsOpen reads as closed
 * (false). Non-null states are mapped by fullScreenNotificationStateOf.
 */
private fun AppState?.toFullScreenNotificationState(): FullScreenNotificationState? =
    this?.let { fullScreenNotificationStateOf(it) }
