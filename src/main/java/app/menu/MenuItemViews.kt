/*
 * Builds a text view for a MenuItem and wires its click to the item's submit action.
 */
package app.menu

import android.content.Context
import android.view.View
import app.ui.holders.TextHolder

object MenuItemViews {

    fun createMenuItemView(context: Context, menuItem: MenuItem): View? {
        // The holder's textView may be null, so every step below uses safe calls and the method
        // can return null.
        val view = TextHolder(context).textView

        view?.isEnabled = menuItem.enabled

        // Non-empty text takes priority over stringRes; null or empty text falls back to the
        // resource.
        if (menuItem.text?.isNotEmpty() == true) {
            view?.text = menuItem.text
        } else {
            view?.setText(menuItem.stringRes)
        }

        // Disabled items get no click listener, so their onSubmit is never called from this view.
        if (menuItem.enabled) {
            view?.setOnClickListener { v: View ->
                onMenuItemClick(menuItem, v)
            }
        }

        return view
    }

    private fun onMenuItemClick(menuItem: MenuItem, view: View) {
        menuItem.onSubmit()
    }

}
