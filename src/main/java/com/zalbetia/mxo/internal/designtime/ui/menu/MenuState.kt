package com.zalbetia.mxo.internal.designtime.ui.menu


import app.menu.MenuItem
/**
 * Represents the UI data state of the menu
 *
 * @property items List of menu items
 */

data class MenuState(val items: List<MenuItem> = listOf())
