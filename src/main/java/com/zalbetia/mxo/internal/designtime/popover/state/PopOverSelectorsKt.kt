package com.zalbetia.mxo.internal.designtime.popover.state

import store.MapState as AppState
import com.zalbetia.mxo.internal.configuration.sdkMode
import com.zalbetia.mxo.internal.designtime.popover.PopoverTabs
import com.zalbetia.mxo.internal.legacy.utils.ElementItem
import combiners.combine
import mappers.toPopOverState
import selector.Selector
import mapped.map

/**
 * Shared base for every popover selector in this file. A missing popover state passes through as
 * null, and each public selector below turns that null into a fallback: false for the open,
 * visible and group checks, and null for the selected item, path and tab. Callers of those
 * selectors therefore get a defined value even when there is no popover state.
 */
private val popoverStateSelector: Selector<AppState, PopOverState?> = { it?.toPopOverState() }

/**
 * Selector used to know whether the [PopOver] is open or not.
 *
 * @returns a [Selector] that emits a [Boolean] which will be `true` when the popover state is open,
 * `false` otherwise or when there is no popover state.
 */
val selectPopoverOpenSelector: Selector<AppState, Boolean> =
    popoverStateSelector.combine { it?.isOpen ?: false }

/**
 * Selector used to know the current selected [ElementItem] of the [PopOver].
 *
 * @returns a [Selector] that emits a [ElementItem], or null if there is none.
 */
val selectPopoverSelectedElementItemSelector: Selector<AppState, ElementItem?> =
    popoverStateSelector.map { it?.selectedElementItem }

/**
 * Selector used to know the path for the current selected [ElementItem] of the [PopOver].
 *
 * @returns a [Selector] that emits a [String] if there is a defined selected item, or null if not.
 */
val selectPopoverSelectedElementItemPathSelector: Selector<AppState, String?> =
    popoverStateSelector.map { it?.selectedElementItemPath }

/**
 * Selector used to know the current [PopoverTabs] that is selected.
 *
 * @returns a [Selector] that emits a [PopoverTabs], or null if not defined.
 */
val selectPopoverSelectedTabSelector: Selector<AppState, PopoverTabs?> =
    popoverStateSelector.map { it?.selectedTab }

/**
 * Selector used to know whether the [PopOver] is currently visible or not.
 */
val popoverOpenSelector: Selector<AppState, Boolean> =
    sdkMode.combine(
        selectPopoverSelectedElementItemSelector,
        selectPopoverOpenSelector
    ) { isRunningInDesignMode,
        selectedElementItem,
        isOpen ->
        // Only show the popover in design mode, when the element details are known and it has been opened.
        isRunningInDesignMode &&
            selectedElementItem != null &&
            isOpen
    }

/**
 * Selector used to know whether the currently selected item is a group.
 */
val popoverSelectedElementIsGroupSelector: Selector<AppState, Boolean> =
    selectPopoverSelectedElementItemSelector.combine { selectedElementItem ->
        selectedElementItem?.isGroup() ?: false
    }
