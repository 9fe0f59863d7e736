/*
 * Keeps an attached navigation view in step with the store's navigation stack and decides how back
 * presses are handled. Attaching starts a collector that reacts only when the selected stack
 * changes. A back press first looks through the current menu items and dispatches a back action
 * only if none of them handled it.
 */
package com.zalbetia.mxo.internal.designtime.ui

import menu.state.itemsSelector as menuItemsSelector
import app.navigation.stackSelector as navigationStack
import store.EmptyStore as FlowStore
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import navigation.NavigationPresenter
import navigation.NavigationView
import presentation.BasePresenter
import presentation.BaseView
import app.navigation.navigateBack

class DesignTimeUiNavigationPresenter(
    private val store: FlowStore,
    dispatchers: CoroutineDispatchers,
    logger: Logger
) : BasePresenter<NavigationView>(dispatchers, logger), NavigationPresenter {

    override fun attach(view: BaseView) = attach(view as NavigationView)

    fun attach(theView: NavigationView) {
        super.attach(theView)
        scope.launch {
            launch {
                store.sharedFlow
                    .map { navigationStack(it) }
                    .distinctUntilChanged()
                    .collect { when {
                        // A non-empty stack goes to the view as a whole, while a null or empty
                        // stack closes the view.
                        !it.isNullOrEmpty() -> view?.navigate(it)
                        else -> view?.close()
                    }}
            }
        }
    }

    override fun onBackPressed() {
        // Menu items with their own back handling take precedence over the default back navigation.
        var isHandled = false
        // Every item that has a handler is invoked, not only the first. With two such items, both
        // handlers run and navigateBack is skipped.
        menuItemsSelector(store.state).forEach {
            if (it.performCustomBack != null) {
                it.performCustomBack?.invoke()
                isHandled = true
            }
        }
        if (isHandled) return
        store.dispatch(navigateBack())
    }
}
