/*
 * Pushes menu items from the store's shared flow to an attached menu view: attach starts a
 * coroutine that selects items from each state with menuItemsSelector and calls setMenuItems only
 * when they change.
 */
package com.zalbetia.mxo.internal.designtime.ui

import presentation.BasePresenter
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2 as Logger
import menu.state.itemsSelector as menuItemsSelector
import store.EmptyStore as FlowStore
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menuui.MenuPresenter
import menuui.MenuView

internal class DesignTimeUiMenuPresenter(
    private val store: FlowStore,
    dispatchers: CoroutineDispatchers,
    logger: Logger,
) : BasePresenter<MenuView>(dispatchers, logger),
    MenuPresenter {

    override fun attach(theView: MenuView) {
        super.attach(theView)
        coroutineScope.launch {
            launch {
                // Equality decides change, so a state update that leaves the selected items equal
                // sends nothing; a null view skips the call.
                store.sharedFlow
                    .map { it.menuItemsSelector() }
                    .distinctUntilChanged()
                    .collect { view?.setMenuItems(it) }
            }
        }
    }
}
