package com.zalbetia.mxo.internal.designtime.ui.menu

import store.MapState

import app.menu.MenuItem
import menustate.createMenuState
import selector.Selector
import selectorutil.combine
import store.MapState as AppState

/** Primitive [Selector] for the menu stateful data subset of [AppState] */
private val menuStateSelector: Selector<MapState?, MenuState?> = Selector { state ->
  state?.createMenuState()
}

/** [Selector] to extract the menu item data from [AppState] */
val selectMenuItems: Selector<MapState?, List<MenuItem>> = menuStateSelector.combine { menuState ->
  menuState?.items ?: emptyList()
}
