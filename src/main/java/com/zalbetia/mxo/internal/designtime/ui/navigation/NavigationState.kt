package com.zalbetia.mxo.internal.designtime.ui.navigation

import java.util.Deque
import navigation.NavigationDirection

/**
 * Defines navigation state.
 */
data class NavigationState(
  val backstack: Deque<NavigationDirection>? = null,
)
