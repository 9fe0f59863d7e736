package com.zalbetia.mxo.internal.ui.components.menu

/**
 * The admin screen's menu: the items of the screen that is shown, as actions of the toolbar.
 */
internal class UiComponentMenuImpl : UiComponentMenu() {
    override fun destroy() {
        menuItems = emptyList()
    }
}
