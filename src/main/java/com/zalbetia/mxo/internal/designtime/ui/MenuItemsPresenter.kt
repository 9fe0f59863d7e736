package com.zalbetia.mxo.internal.designtime.ui

import presentation.BasePresenter
import presentation.BaseView
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2
import app.menu.MenuPresenter
import menu.MenuView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.state.itemsSelector
import store.EmptyStore

/**
 * Implementation of the [MenuPresenter] for handling the
 * observation and distribution of the state containing all of
 * the active menu items that will be displayed in the main
 * menu item list screen.
 *
 * @param store The [EmptyStore] that is used to observe the state for
 * handling the updates to fetched and changed menu items.
 *
 * @property dispatchers The [CoroutineDispatchers] used to configure
 * the [scope] for running [BasePresenter] related coroutines.
 *
 * @property logger A reference to the [Logger2] that creates
 * error logging messages when collecting the state.
 *
 * @property view The [MenuView] that is used to display the
 * current state of all active menu items based from the [store].
 *
 */
class MenuItemsPresenter(
    private val store: EmptyStore,
    dispatchers: CoroutineDispatchers,
    logger: Logger2
) : MenuPresenter, BasePresenter<MenuView>(
    dispatchers = dispatchers,
    logger = logger
) {

    /**
     * Binds this view to a presenter and begins updating the view based on the
     * contents of the store's state flow.
     *
     * @param view A [MenuView] that will be bound to the [MenuPresenter].
     */
    override fun attach(view: BaseView) {
        // Any view that is not a [MenuView] throws ClassCastException here.
        bindView(view as MenuView)
    }

    /**
     * Binds this [theView] to a presenter and begins updating the view based on the
     * contents of the store's state flow.
     *
     * @param theView A [MenuView] that will be bound to the [MenuPresenter].
     */
    fun bindView(theView: MenuView) {
        super.attach(theView)
        scope.launch {
            launch {
                // Each store emission is reduced to its menu items. distinctUntilChanged drops
                // emissions whose items equal the previous ones, so setMenuItems runs only when
                // the list actually changes. The view is read at each emission and skipped while
                // it is null.
                store.sharedFlow
                    .map { state ->
                        itemsSelector(state)
                    }
                    .distinctUntilChanged()
                    .collect { menuItems ->
                        this@MenuItemsPresenter.view?.setMenuItems(menuItems)
                    }
            }
        }
    }

}
