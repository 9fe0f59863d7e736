/*
 * Immutable flag for whether the full-screen notification is open, closed by default.
 */
package com.zalbetia.mxo.internal.runtime.optimizations.notifications.fullscreen.state

internal data class FullScreenNotificationState(val isOpen: Boolean = false)
