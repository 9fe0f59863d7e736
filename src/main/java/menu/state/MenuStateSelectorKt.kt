/*
 * Derives the menu items from a MapState, giving an empty list when there is no state or no menu
 * slice.
 */
package menu.state

import app.memo.memoize1
import selector.Selector as Transformer
import com.zalbetia.mxo.internal.designtime.ui.menu.MenuState
import store.MapState

private val stateSelector = Transformer { state: MapState? -> selectMenuState(state) }

val itemsSelector = stateSelector.memoize1 { state: MenuState? -> state?.items ?: emptyList() }

private fun selectMenuState(state: MapState?) = state?.getMenuState()
