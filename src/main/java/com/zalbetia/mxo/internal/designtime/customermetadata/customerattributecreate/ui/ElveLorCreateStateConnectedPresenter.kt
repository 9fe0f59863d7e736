/*
 * Connects a create-attribute view to a shared store: attaching publishes a single menu item and
 * starts a coroutine that keeps that item's enabled flag in step with whether the store holds an
 * attribute to create. Submitting the item reads that attribute and dispatches a loading action
 * followed by an action built from it, while attribute edits from the view are forwarded as store
 * actions. Detaching empties the menu. Every entry point logs failures and turns them into error
 * actions dispatched to the same store.
 */
package com.zalbetia.mxo.internal.designtime.customermetadata.customerattributecreate.ui

import presentation.BasePresenter
import app.logging3.Logger2 as Logger
import attributecreate.FlowActionFactory
import attributecreate.FlowAction
import contract.CustomerAttributeCreateContract
import contract.CustomerAttributeCreateView
import dispatchers.CoroutineDispatchers
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributecreate.state.elveLorToCreateSelector
import menu.state.itemsSelector as menuItemsSelector
import com.zalbetia.mxo.internal.designtime.ui.message.showErrorAction
import store.EmptyStore as FlowStore
import app.menu.MenuItem
import icons.MenuIcons
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.MenuAction

/**
 * State-connected implementation of the [CustomerAttributeCreateContract] presenter.
 */
internal class ElveLorCreateStateConnectedPresenter(
    private val store: FlowStore,
    logger: Logger,
    coroutineDispatchers: CoroutineDispatchers,
) : BasePresenter<CustomerAttributeCreateView>(
    coroutineDispatchers,
    logger,
),
    CustomerAttributeCreateContract {

    /**
     * Calls super.attach first so the scope and view exist before the menu is set and the
     * collector is launched.
     */
    override fun attach(theView: CustomerAttributeCreateView) {
        super.attach(theView)

        try {
            setupMenu()

            // Enable or disable the menu item whenever the attribute to create appears or disappears.
            scope.launch {
                // The outer try only covers setupMenu and the launch call; failures thrown while
                // collecting happen inside the coroutine, so they need this separate handler.
                try {
                    // The flow maps each state to a Boolean, so distinctUntilChanged lets only
                    // real changes through. For example, states holding A, B, then null give true,
                    // true, false, which triggers two updates: enable, then disable. Only the
                    // first menu item is copied with the new flag.
                    store.sharedFlow
                        .map { state -> elveLorToCreateSelector(state) }
                        .map { definition -> definition != null }
                        .distinctUntilChanged()
                        .collect { definitionAvailable ->
                            menuItemsSelector(store.state).firstOrNull()?.let { menuItem ->
                                store.dispatch(
                                    MenuAction.UpdateItem(
                                        menuItem = menuItem.copy(
                                            enabled = definitionAvailable,
                                        ),
                                    ),
                                )
                            }
                        }
                } catch (cause: Throwable) {
                    // If the cause is not an MXOException, or dispatching its error action returns
                    // null, the cause is wrapped in a new MXOException and that error action is
                    // dispatched instead.
                    logger.e(cause)
                    val exception = cause as? MXOException
                    if (exception == null || store.dispatch(showErrorAction(exception)) == null) {
                        store.dispatch(
                            showErrorAction(
                                MXOException(cause),
                            ),
                        )
                    }
                }
            }
        } catch (cause: Throwable) {
            logger.e(cause)
            val exception = cause as? MXOException
            if (exception == null || store.dispatch(showErrorAction(exception)) == null) {
                store.dispatch(
                    showErrorAction(
                        MXOException(cause),
                    ),
                )
            }
        }
    }

    /**
     * Clearing the items drops the entry whose onSubmit calls loadElveLor on this presenter.
     */
    override fun detach() {
        super.detach()

        // Clear menu when detached.
        store.dispatch(MenuAction.SetItems(emptyList()))
    }

    /**
     * Passes the attribute, null included, to the store. Only Exception is caught here, unlike the
     * Throwable handlers in attach and setupMenu.
     */
    override fun onAttributeChanged(attribute: ElveLor?) {
        try {
            store.dispatch(FlowAction.AttributeChanged(attribute))
        } catch (cause: Exception) {
            logger.e(cause)
            val exception = cause as? MXOException
            if (exception == null || store.dispatch(showErrorAction(exception)) == null) {
                store.dispatch(
                    showErrorAction(
                        MXOException(cause),
                    ),
                )
            }
        }
    }

    override fun refreshMenu() {
        setupMenu()
    }

    /**
     * Runs when the menu item is submitted, and reads the attribute from the current state at that
     * moment rather than at menu creation.
     */
    private fun loadElveLor() {
        try {
            val definition = elveLorToCreateSelector(
                store.state,
            )
            // Loading is dispatched before the action built by FlowActionFactory, so the store
            // sees this order.
            store.dispatch(FlowAction.Loading)
            store.dispatch(FlowActionFactory.create(definition))
        } catch (cause: Exception) {
            logger.e(cause)
            val exception = cause as? MXOException
            if (exception == null || store.dispatch(showErrorAction(exception)) == null) {
                store.dispatch(showErrorAction(MXOException(cause)))
            }
        }
    }

    /**
     * Rebuilds the whole menu as a single item whose initial enabled flag comes from the current
     * state. refreshMenu reuses it, so each call replaces any earlier items.
     */
    private fun setupMenu() {
        try {
            // Define menu item.
            val menuItems = listOf(
                MenuItem(
                    MenuIcons.createElveLor,
                    enabled = elveLorToCreateSelector(store.state) != null,
                    onSubmit = { loadElveLor() },
                ),
            )

            // Set menu.
            store.dispatch(MenuAction.SetItems(menuItems))
        } catch (cause: Throwable) {
            logger.e(cause)
            val exception = cause as? MXOException
            if (exception == null || store.dispatch(showErrorAction(exception)) == null) {
                store.dispatch(showErrorAction(MXOException(cause)))
            }
        }
    }
}
