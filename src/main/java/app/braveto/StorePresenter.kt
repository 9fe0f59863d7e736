/*
 * Drives a customer-attribute list screen from a shared store. Attaching a view first puts a
 * one-item menu into the store, then loads the attribute list once, and after that load keeps
 * pushing store state to the view. Three small Flow wrappers each map every non-null MapState from
 * store.sharedFlow through a selector: one gives the filtered list, one the selected item, and one
 * whether any attributes exist. distinctUntilChanged drops repeated values before the collectors
 * update the view or the menu item. User actions become store dispatches, and most failures are
 * logged and dispatched as an error action wrapping an MxoException; detach clears the attribute
 * state and empties the menu.
 */
package app.braveto

import app.attributes.ElveLorAction
import app.attributes.ElveLorEpics
import app.attributes.createEpic
import app.attributes.TokenKind
import app.attributes.AttributeListSelectors.filteredAttributes as filteredCustomerAttributesSelector
import app.attributes.AttributeListSelectors.attributesWithId as hasCustomerAttributesSelector
import app.attributes.AttributeListSelectors.attributeSelector as selectedElveLorSelector
import app.customer.ElveLor
import app.ids.StringIds
import app.logging3.Logger2
import app.menu.MenuItem
import app.message2.showMxoError as errorAction
import app.navigation.navigateTo
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import menu.MenuAction
import menu.state.itemsSelector
import app.navigation.navigateBack
import app.convert.TokenValue
import customerattributes.CustomerAttributesListView
import kotlinx.coroutines.flow.filterNotNull
import presentation.BasePresenter
import presentation.BaseView
import app.convert.MxoException
import app.convert.logException
import store.EmptyStore
import store.MapState

class StorePresenter(
    private val store: EmptyStore,
    logger: Logger2,
    coroutineDispatchers: CoroutineDispatchers
) : BasePresenter<CustomerAttributesListView>(coroutineDispatchers, logger), CustomerAttributesListPresenter {

    /**
     * Returns the handle of the completion registration, not the Job. The handler runs however the
     * load ends (success, caught error or cancellation), so the list observer is started even
     * after a failed load.
     */
    private fun loadItems(scope: CoroutineScope): DisposableHandle = scope.launch {
        try {
            // Only the Flow type is checked at run time, because the element type is erased. Any
            // other dispatch result gives null, and the code falls back to an empty list, which is
            // still stored.
            val items = (store.dispatch(createEpic()) as? Flow<List<ElveLor>>)
                ?.first() ?: emptyList()
            store.dispatch(ElveLorAction.UpdateCustomerAttributes(items))
        } catch (e: MxoException) {
            logException(logger, e)
            store.dispatch(errorAction(e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error(e)
            store.dispatch(errorAction(MxoException(e)))
        }
    }.invokeOnCompletion {
        // The list is observed only once the initial load has finished.
        observeList(scope = scope)
    }

    /**
     * Collects until the scope is cancelled; the filtered list is recomputed from every non-null
     * state emitted by the store.
     */
    private fun observeList(scope: CoroutineScope) = scope.launch {
        try {
            MappingFlow(store.sharedFlow.filterNotNull())
                .distinctUntilChanged()
                .collect(ListCollector())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let {
                store.dispatch(errorAction(it))
            } ?: run {
                store.dispatch(errorAction(MxoException(e)))
            }
        }
    }

    /**
     * Does nothing while no view is attached, so emissions arriving after detach are dropped.
     */
    private inner class ListCollector : FlowCollector<List<ElveLor>> {
        override suspend fun emit(value: List<ElveLor>) {
            view?.setCustomerAttributes(value)
        }
    }

    /**
     * Emits only when the selected item changes. Because of distinctUntilChanged, a selection that
     * goes from A to null and back to A emits A again.
     */
    private fun observeState(scope: CoroutineScope) = scope.launch {
        try {
            StateFlow(store.sharedFlow.filterNotNull())
                .distinctUntilChanged()
                .collect(StateCollector())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let {
                store.dispatch(errorAction(it))
            } ?: run {
                store.dispatch(errorAction(MxoException(e)))
            }
        }
    }

    /**
     * A null selection is never forwarded, so the view keeps showing whatever was selected before.
     */
    private inner class StateCollector : FlowCollector<ElveLor?> {
        override suspend fun emit(value: ElveLor?) {
            value?.let {
                view?.setSelectedElveLor(it)
            }
                ?: run {
                    // Ignored: No current item has been selected.
                }
        }
    }

    /**
     * Keeps the menu item's enabled state in line with whether any attributes exist; the first
     * value arrives as soon as the store emits.
     */
    private fun observeFlag(scope: CoroutineScope) = scope.launch {
        try {
            FlagFlow(store.sharedFlow.filterNotNull())
                .distinctUntilChanged()
                .collect(FlagCollector())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let {
                store.dispatch(errorAction(it))
            } ?: run {
                store.dispatch(errorAction(MxoException(e)))
            }
        }
    }

    /**
     * Reads the menu items from store.state at the moment of emission, not from the emitted state.
     * Only the first item is changed: with flag true, that item is dispatched again as
     * copy(enabled = true).
     */
    private inner class FlagCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // This relies on showMenu having set the item already; attachView calls showMenu
            // before this observer is launched.
            itemsSelector.invoke(store.state)
                .firstOrNull()?.let {
                    store.dispatch(MenuAction.UpdateItem(it.copy(enabled = value)))
                }
                ?: run {
                    // Ignored: the menu has no items.
                }
        }
    }

    /**
     * Runs when the menu item is submitted. It passes the current selection from the store to the
     * attribute-selected epic.
     */
    private fun refreshState() {
        try {
            val selectedAttribute = selectedElveLorSelector.invoke(store.state)
            store.dispatch(ElveLorEpics.attributeSelectedEpic(selectedAttribute))
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let {
                store.dispatch(errorAction(it))
            } ?: run {
                store.dispatch(errorAction(MxoException(e)))
            }
        }
    }

    /**
     * Replaces all menu items with one attributes entry whose initial enabled value is taken from
     * the current state. Unlike the other handlers, a failure here is only logged and no error
     * action is dispatched.
     */
    private fun showMenu() {
        try {
            store.dispatch(
                MenuAction.SetItems(
                    listOf(
                        MenuItem(
                            stringRes = StringIds.customerAttributes,
                            enabled = hasCustomerAttributesSelector.invoke(store.state),
                            onSubmit = {
                                refreshState()
                            }
                        )
                    )
                )
            )
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * The view must be a CustomerAttributesListView, or the cast throws.
     */
    override fun attach(view: BaseView) {
        attachView(view as CustomerAttributesListView)
    }

    /**
     * Rebuilds the menu on each resume, which also recomputes its enabled flag.
     */
    override fun onResume() {
        showMenu()
    }

    override fun onBackPressed() {
        try {
            store.dispatch(navigateBack())
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let {
                store.dispatch(errorAction(it))
            } ?: run {
                store.dispatch(errorAction(MxoException(e)))
            }
        }
    }

    /**
     * The base detach runs first; after that, the attribute state is cleared and the menu emptied,
     * so the next attach starts from empty state.
     */
    override fun detach() {
        super.detach()
        store.dispatch(ElveLorAction.ClearAll)
        store.dispatch(MenuAction.SetItems(emptyList()))
    }

    /**
     * Calls super.attach first so that view is set before any collector emits to it. The three
     * observers are children of one launched coroutine, which is passed as their scope.
     */
    fun attachView(theView: CustomerAttributesListView) {
        super.attach(theView)
        // This catch only sees synchronous failures from showMenu or launch; errors inside the
        // launched coroutines are handled by their own try blocks.
        try {
            showMenu()
            scope.launch {
                loadItems(this)
                observeFlag(this)
                observeState(this)
            }
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let {
                store.dispatch(errorAction(it))
            } ?: run {
                store.dispatch(errorAction(MxoException(e)))
            }
        }
    }

    override fun filterByName(name: String?) {
        try {
            // Null or "" clears the name filter by sending null; for example "ab" is sent as
            // TokenValue("ab").
            store.dispatch(ElveLorAction.UpdateFilterByName(if (name.isNullOrEmpty()) null else TokenValue(name)))
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let {
                store.dispatch(errorAction(it))
            } ?: run {
                store.dispatch(errorAction(MxoException(e)))
            }
        }
    }

    override fun filterByType(type: TokenKind) {
        try {
            store.dispatch(ElveLorAction.UpdateFilterByType(type))
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let {
                store.dispatch(errorAction(it))
            } ?: run {
                store.dispatch(errorAction(MxoException(e)))
            }
        }
    }

    override fun selectAttribute(attribute: ElveLor?) {
        try {
            store.dispatch(ElveLorAction.UpdateSelectedElveLor(attribute))
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let {
                store.dispatch(errorAction(it))
            } ?: run {
                store.dispatch(errorAction(MxoException(e)))
            }
        }
    }

    /**
     * Works like a map operator: each upstream MapState is turned into the filtered attribute list
     * and passed to the downstream collector in the same call.
     */
    private class MappingFlow(private val upstream: Flow<MapState>) : Flow<List<ElveLor>> {
        override suspend fun collect(collector: FlowCollector<List<ElveLor>>) {
            upstream.collect(MappingCollector(collector))
        }

        private class MappingCollector(
            private val downstream: FlowCollector<List<ElveLor>>
        ) : FlowCollector<MapState> {
            override suspend fun emit(value: MapState) {
                downstream.emit(filteredCustomerAttributesSelector.invoke(value))
            }
        }
    }

    /**
     * Maps each state to the boolean from hasCustomerAttributesSelector, which drives the menu
     * item's enabled flag.
     */
    private class FlagFlow(private val upstream: Flow<MapState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(FlagMapper(collector))
        }

        private class FlagMapper(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<MapState> {
            override suspend fun emit(value: MapState) {
                downstream.emit(hasCustomerAttributesSelector.invoke(value))
            }
        }
    }

    /**
     * Maps each state to the selected item, which may be null; the null case is dropped later by
     * StateCollector.
     */
    private class StateFlow(private val upstream: Flow<MapState>) : Flow<ElveLor?> {
        override suspend fun collect(collector: FlowCollector<ElveLor?>) {
            upstream.collect(StateMapper(collector))
        }

        private class StateMapper(
            private val downstream: FlowCollector<ElveLor?>
        ) : FlowCollector<MapState> {
            override suspend fun emit(value: MapState) {
                downstream.emit(selectedElveLorSelector.invoke(value))
            }
        }
    }
}
