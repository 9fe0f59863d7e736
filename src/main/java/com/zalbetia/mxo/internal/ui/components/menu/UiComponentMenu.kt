/*
 * Mirrors the menuItems list into an Android options menu. bindMenu stores the menu, and every
 * assignment to menuItems rebuilds it, so items can be set before or after the menu arrives.
 */
package com.zalbetia.mxo.internal.ui.components.menu

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.menu.MenuItem as MenuItem2
import app.menu.MenuItemViews
import app.convert.Destroyable
import java.lang.ref.WeakReference

@Suppress("TooManyFunctions")
internal abstract class UiComponentMenu : Fragment(), Destroyable {

    /**
     * Held weakly so the fragment doesn't keep the menu alive; if it is unbound or already
     * collected, updateMenu does nothing.
     */
    private var menuRef: WeakReference<Menu>? = null

    open var menuItems: List<MenuItem2> = emptyList()
        set(menuItems) {
            field = menuItems
            updateMenu()
        }

    private fun updateMenu() {
        menuRef?.get()?.run {
            // Clearing first makes each assignment replace the items rather than append to them.
            clear()
            for (menuItem in menuItems) {
                add(menuItem.stringRes).apply {
                    // requireContext throws if the fragment is not attached when the menu is
                    // rebuilt.
                    actionView = MenuItemViews.createMenuItemView(requireContext(), menuItem)
                    isEnabled = menuItem.enabled
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            }
        }
    }

    open fun bindMenu(menu: Menu) {
        menuRef = WeakReference(menu)
        updateMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the host asks this fragment for options-menu callbacks.
        setHasOptionsMenu(true)
    }
}
