package com.zalbetia.mxo.internal.designtime.ui.menu

/**
 * Represents the UI data state of the menu
 *
 * @property menuItemList List of menu items
 */

internal data class MenuState(val menuItemList: List<*> = listOf<Any>())
