/*
 * Derives menu values from a MapState through a chain of memoized selectors: the root selects the
 * preferences state, or null when the MapState is null; extractors read its entries, selected key
 * and interaction text; later steps group the entries, map the key to a label, and check that the
 * label and text are both non-empty.
 */
package app.capture.preferences

import app.memo.memoize1
import app.memo.memoize2
import app.memo.memoizeNullable
import selector.Selector
import store.MapState

object CapturePreferenceFlows {

    private val statesFlow = Selector { state: MapState? ->
        state?.selectState()
    }

    private val itemsFlow = statesFlow.memoize1(PreferenceItemsExtractor::items)

    private val menuItemFlow = statesFlow.memoizeNullable(PreferenceMenuItemExtractor::menuItem)

    private val textFlow = statesFlow.memoizeNullable(PreferenceTextExtractor::text)

    private val groupedItemsFlow = itemsFlow.memoize1(MenuGroupBuilder::groupByKey)

    private val labelFlow = menuItemFlow.memoizeNullable(MenuItemLabelMapper::toLabel)

    private val combinedFlow = labelFlow.memoize2(
        textFlow, NonBlankPairCheck::bothNonEmpty
    )

    val combined
        get() = combinedFlow

    val groupedItems
        get() = groupedItemsFlow

    val labels
        get() = labelFlow

    val texts
        get() = textFlow

    val menuItems
        get() = menuItemFlow

}
