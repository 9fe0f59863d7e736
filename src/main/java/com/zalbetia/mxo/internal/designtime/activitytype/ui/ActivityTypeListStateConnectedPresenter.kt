/*
 * Connects an activity type list view to a shared store: user actions become dispatched store
 * actions, and the view is fed from selectors mapped over the store's shared flow. On attach, it
 * installs a one-item menu holding the submit button and fetches the list once through an epic.
 * The displayed list is mirrored into the view only after that fetch ends, while selection and the
 * submit button's enabled flag are mirrored in parallel. All three run under one launch in the
 * presenter scope, and failures are logged and turned into error or system-code messages
 * dispatched to the store.
 */
package com.zalbetia.mxo.internal.designtime.activitytype.ui

import presentation.BasePresenter
import errors.handle
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2 as Logger
import app.convert.MxoException as MXOException
import activitytypelist.ActivityTypeListAction
import activitytypelist.ActivityTypeSubmitAction
import com.zalbetia.mxo.internal.designtime.activitytype.state.activityTypeListFetchEpic
import com.zalbetia.mxo.internal.designtime.activitytype.state.activityTypesListDisplay
import com.zalbetia.mxo.internal.designtime.activitytype.state.activityTypesListSubmitEnabled
import com.zalbetia.mxo.internal.designtime.activitytype.state.selectedActivityType
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state.CustomerAttributesListAction
import menu.state.itemsSelector as menuItemsSelector
import com.zalbetia.mxo.internal.designtime.ui.message.showErrorAction
import com.zalbetia.mxo.internal.designtime.ui.message.showSystemCodeAction
import store.EmptyStore as FlowStore
import com.zalbetia.mxo.internal.systemcodes.SystemCodeActivityType
import menu.MenuAction
import app.menu.MenuItem
import icons.MenuIcons
import activitytypeui.ActivityTypeListPresenter
import activitytypeui.ActivityTypeListView
import activitytypemodel.ActivityType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * List, selection and menu data all live in the store and are read through selector functions on
 * store.state or store.sharedFlow.
 */
internal class ActivityTypeListStateConnectedPresenter(
    private val store: FlowStore,
    logger: Logger,
    coroutineDispatchers: CoroutineDispatchers
) : BasePresenter<ActivityTypeListView>(
    coroutineDispatchers,
    logger
), ActivityTypeListPresenter {

    // Loads the list once, then keeps the view in sync with the store.
    private fun fetch(scope: CoroutineScope) =
        scope.launch {
            try {
                // If the dispatch result is not a Flow, the safe cast gives null and an empty list
                // is stored; otherwise only the first emitted list is taken.
                val activityTypes = (store.dispatch(activityTypeListFetchEpic()) as? Flow<List<ActivityType>>)?.first()
                store.dispatch(ActivityTypeListAction.SetList(activityTypes.orEmpty()))
            } catch (ex: MXOException) {
                handle(logger, ex)
                store.dispatch(showErrorAction(ex))
            } catch (ex: CancellationException) {
                // Rethrown so that cancelling the scope is not reported as a retrieval error.
                throw ex
            } catch (ex: Throwable) {
                logger.error(ex)
                store.dispatch(showSystemCodeAction(SystemCodeActivityType.ERROR_RETRIEVING_ACTIVITY_TYPES))
            }
        }.invokeOnCompletion { observeActivityTypeList(scope) }

    /**
     * Started from the fetch job's completion handler, so it begins after the initial load has
     * finished. distinctUntilChanged redraws the view only when the display list differs from the
     * last one.
     */
    private fun observeActivityTypeList(scope: CoroutineScope) = scope.launch {
        try {
            store.sharedFlow.map { activityTypesListDisplay(it) }.distinctUntilChanged().collect { activityTypeList ->
                view?.setActivityTypes(activityTypeList)
            }
        } catch (ex: Exception) {
            logger.error(ex)
            // Cancellation is logged but not shown; the class-name check also skips other
            // exception classes named CancellationException.
            if (ex !is CancellationException && ex.javaClass.simpleName != "CancellationException") {
                (ex as? MXOException)?.let { mxoException ->
                    store.dispatch(showErrorAction(mxoException))
                } ?: store.dispatch(showSystemCodeAction(SystemCodeActivityType.ERROR_RETRIEVING_ACTIVITY_TYPES))
            }
        }
    }

    private fun observeActivityTypeSelected(scope: CoroutineScope) = scope.launch {
        try {
            // Null selections are skipped, so the view keeps its last selection when the store's
            // selection is cleared.
            store.sharedFlow.map { selectedActivityType(it) }.distinctUntilChanged().collect { activityType ->
                activityType?.let { view?.setSelectedActivityType(it) }
            }
        } catch (ex: Exception) {
            logger.error(ex)
            if (ex !is CancellationException && ex.javaClass.simpleName != "CancellationException") {
                (ex as? MXOException)?.let { mxoException ->
                    store.dispatch(showErrorAction(mxoException))
                } ?: store.dispatch(showSystemCodeAction(SystemCodeActivityType.ERROR_RETRIEVING_ACTIVITY_TYPES))
            }
        }
    }

    private fun observeSubmitEnabled(scope: CoroutineScope) = scope.launch {
        try {
            store.sharedFlow.map { activityTypesListSubmitEnabled(it) }.distinctUntilChanged().collect {
                // Only the first menu item, the submit item from setupMenu, is updated; if the
                // menu is empty the flag is dropped. For example, going from disabled to enabled
                // dispatches one UpdateItem with isEnabled = true.
                menuItemsSelector(store.state).firstOrNull()?.let { menuItem ->
                    store.dispatch(MenuAction.UpdateItem(menuItem.copy(isEnabled = it)))
                }
            }
        } catch (ex: Exception) {
            logger.error(ex)
            // Unlike the other handlers, a failure that is not an MXOException is wrapped into one
            // rather than mapped to a system code.
            if (ex is CancellationException) return@launch
            (ex as? MXOException)?.let { mxoException ->
                store.dispatch(showErrorAction(mxoException))
            } ?: store.dispatch(showErrorAction(MXOException(ex)))
        }
    }

    private fun submit() {
        try {
            // The selection is read when the item is clicked, not when the menu was built.
            store.dispatch(ActivityTypeSubmitAction(selectedActivityType(store.state)))
        } catch (ex: Exception) {
            logger.error(ex)
            (ex as? MXOException)?.let { mxoException ->
                store.dispatch(showErrorAction(mxoException))
            } ?: store.dispatch(showSystemCodeAction(SystemCodeActivityType.ERROR_SUBMITTING_ACTIVITY_TYPE))
        }
    }

    private fun setupMenu() {
        try {
            // The enabled flag is a snapshot; later changes reach the item only through
            // observeSubmitEnabled.
            store.dispatch(
                MenuAction.SetItems(
                    listOf(
                        MenuItem(
                            MenuIcons.submit,
                            activityTypesListSubmitEnabled(store.state),
                            { submit() }
                        )
                    )
                )
            )
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }

    override fun search(searchText: String?) {
        try {
            // An empty string is sent as null, so "" and null produce the same Search action.
            store.dispatch(ActivityTypeListAction.Search(searchText?.takeIf { it.isNotEmpty() }, null))
        } catch (ex: Exception) {
            logger.error(ex)
            (ex as? MXOException)?.let { mxoException ->
                store.dispatch(showErrorAction(mxoException))
            } ?: store.dispatch(showSystemCodeAction(SystemCodeActivityType.ERROR_SEARCHING_ACTIVITY_TYPE))
        }
    }

    override fun selectActivityType(activityType: ActivityType?) {
        try {
            store.dispatch(ActivityTypeListAction.SelectActivityType(activityType))
        } catch (ex: Exception) {
            logger.error(ex)
            (ex as? MXOException)?.let { mxoException ->
                store.dispatch(showErrorAction(mxoException))
            } ?: store.dispatch(showSystemCodeAction(SystemCodeActivityType.ERROR_SELECTING_ACTIVITY_TYPE))
        }
    }

    override fun attach(view: ActivityTypeListView) {
        super.attach(view)
        try {
            setupMenu()
            // fetch, observeSubmitEnabled and observeActivityTypeSelected start as siblings under
            // this launch, and fetch's completion handler starts the list observer under the same
            // parent.
            scope.launch {
                fetch(this)
                observeSubmitEnabled(this)
                observeActivityTypeSelected(this)
            }
        } catch (ex: Exception) {
            logger.error(ex)
            (ex as? MXOException)?.let { mxoException ->
                store.dispatch(showErrorAction(mxoException))
            } ?: store.dispatch(showErrorAction(MXOException(ex)))
        }
    }

    override fun reset() {
        super.reset()
        store.dispatch(CustomerAttributesListAction.Reset)
        // Clears the menu so the submit item does not outlive the reset.
        store.dispatch(MenuAction.SetItems(emptyList()))
    }

    override fun refresh() {
        // Rebuilds the submit item with its enabled flag read from the current state.
        setupMenu()
    }
}
