/*
 * Immutable pop-over state: whether it is open, the selected element and its path, the selected
 * tab, and a tab-change flag.
 */
package com.zalbetia.mxo.internal.designtime.popover.state

import app.designtime.PopOverTab
import com.zalbetia.mxo.internal.legacy.utils.ElementItem

data class PopOverState(
    val selectedElementItem: ElementItem? = null,
    val selectedTab: PopOverTab = PopOverTab.ELEMENT_TAB,
    val processPopOverChangeTab: Boolean = false,
    val isOpen: Boolean = false,
    val selectedElementItemPath: String? = null
)
