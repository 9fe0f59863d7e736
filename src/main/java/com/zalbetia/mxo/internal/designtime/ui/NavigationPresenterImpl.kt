package com.zalbetia.mxo.internal.designtime.ui

import presentation.BasePresenter
import presentation.BaseView
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2
import navigation.NavigationPresenter
import navigation.NavigationView
import navigationstate.navigateBack
import navigationstate.stackSelector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.state.itemsSelector
import store.EmptyStore

/**
 * The [NavigationPresenterImpl] is responsible for binding the [EmptyStore] and
 * passing its state to the [NavigationView].
 */
class NavigationPresenterImpl(
    private val store: EmptyStore,
    dispatchers: CoroutineDispatchers,
    logger: Logger2
) : NavigationPresenter, BasePresenter<NavigationView>(
    dispatchers = dispatchers,
    logger = logger
) {

    /**
     * Binds this view to a presenter and begins updating the view based on the
     * contents of the store's state flow.
     *
     * @param view A [NavigationView] that will be bound to the [NavigationPresenter].
     */
    override fun attach(view: BaseView) {
        // Any view that is not a [NavigationView] throws ClassCastException here.
        bindView(view as NavigationView)
    }
    /**
     * This will process the back navigation by taking no action if
     * any of the back functionality was already executed by
     * one of the menu items that is being closed.
     */
    override fun handleBack() {
        val items = itemsSelector(store.state)
        var performedCustomBack = false

        if (items.isNotEmpty()) {
            // Every item with a custom back handler is invoked, not just the first. The default
            // navigateBack is dispatched only when no item had one, which includes an empty item
            // list.
            items.forEach { item ->
                if (item.performCustomBack != null) {
                    item.performCustomBack?.invoke()
                    performedCustomBack = true
                }
            }
        }

        if (!performedCustomBack) {
            store.dispatch(navigateBack())
        }
    }

    /**
     * Binds this view to a presenter and begins updating the view based on the
     * contents of the store's state flow.
     *
     * @param theView A [NavigationView] that will be bound to the [NavigationPresenter].
     */
    fun bindView(theView: NavigationView) {
        super.attach(theView)
        scope.launch {
            launch {
                // distinctUntilChanged keeps navigate or close from repeating while the stack
                // stays equal across store emissions.
                store.sharedFlow
                    .map { state ->
                        stackSelector(state)
                    }
                    .distinctUntilChanged()
                    .collect { screens ->
                        if (screens?.isNotEmpty() == true) {
                            // A null or empty stack closes the view; otherwise the whole current
                            // stack is handed to navigate.
                            view?.navigate(screens = screens)
                        } else {
                            view?.close()
                        }
                    }
            }
        }
    }

}
