package menu

import app.menu.MenuItem

/**
 * Changes the items of the admin screens' menu: all of them, or the one with the same text.
 */
sealed class MenuAction {
    data class SetItems(val items: List<MenuItem>) : MenuAction()

    data class UpdateItem(val item: MenuItem) : MenuAction()
}
