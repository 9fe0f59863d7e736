/*
 * Derives read-only views from the map state: each selector takes the pop-over entry and applies
 * one small function class, and visibility combines the SDK mode, selected element and open flag.
 */
package app.popover

import app.memo.combine3
import app.memo.compose1
import app.release.SdkModeSelectors.mode
import selector.Selector
import store.MapState

private val rootStateSelector = Selector { mapState: MapState? -> mapState.toPopOverState() }

private fun MapState?.toPopOverState() = this?.getPopOverState()

val openSelector = rootStateSelector.compose1(OpenStateCheck())

val elementItemSelector = rootStateSelector.compose1(ElementItemSelectorFn())

val elementNameSelector = rootStateSelector.compose1(ElementNameSelectorFn())

val selectedTabSelector = rootStateSelector.compose1(SelectedTabSelectorFn())

val visibleSelector =
    mode.combine3(elementItemSelector, openSelector, VisibleCombiner())

val hasElementSelector = elementItemSelector.compose1(HasElementCheck())
