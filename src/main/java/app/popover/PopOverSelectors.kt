package app.popover

import app.memo.combine3
import app.memo.compose1
import app.release.getMode
import selector.Selector
import flow.memoize.compose
import store.MapState

/**
 * Root of every selector here; yields null when the map state or its pop-over entry is absent.
 */
private val rootStateSelector = Selector { mapState: MapState? -> mapState.toPopOverState() }

private fun MapState?.toPopOverState() = this?.getPopOverState()

val openSelector = rootStateSelector.compose1(OpenStateCheck())

val elementItemSelector = rootStateSelector.compose(ElementItemSelectorFn())

val elementNameSelector = rootStateSelector.compose(ElementNameSelectorFn())

val selectedTabSelector = rootStateSelector.compose(SelectedTabSelectorFn())

/**
 * Combines mode, selected element and open flag; see VisibleCombiner.
 */
val visibleSelector =
    getMode().combine3(elementItemSelector, openSelector, VisibleCombiner())

val hasElementSelector = elementItemSelector.compose1(HasElementCheck())
