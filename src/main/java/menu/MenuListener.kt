package menu

import app.menu.MenuItem
import presentation.BaseView

/**
 * Shows the admin screen's menu items.
 */
interface MenuListener : BaseView {
    fun setMenuItems(menuItems: List<MenuItem>)
}

typealias MenuView = MenuListener
