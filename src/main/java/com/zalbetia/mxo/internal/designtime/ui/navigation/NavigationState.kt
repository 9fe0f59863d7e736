package com.zalbetia.mxo.internal.designtime.ui.navigation

import java.util.Deque

/**
 * Defines navigation state.
 */
internal data class NavigationState(
  val backStack: Deque<*>? = null,
)
