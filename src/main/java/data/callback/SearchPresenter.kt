/*
 * Presents a search screen over two store-backed lists, propositions and ElveLor attributes, and
 * keeps a single toolbar menu item in step with the current selection. attachView installs that
 * menu item and then, inside one launched coroutine, fetches both lists once and dispatches the
 * results into the store. Only after each fetch ends does a collector on store.sharedFlow start
 * pushing the filtered list to the view, while the selection and toolbar-flag watchers start at
 * once. User input returns as store actions: search text filters both lists, and picking a
 * proposition or an attribute clears the other selection.
 */
package data.callback

import app.attributes.ElveLorAction
import app.attributes.createEpic
import app.attributes.AttributeListSelectors.attributeSelector
import app.attributes.AttributeListSelectors.attributesWithId
import app.attributes.AttributeListSelectors.filteredAttributes
import app.attributes.ElveLorEpics.attributeSelectedForCaptureEpic as selectElveLor
import presentation.BasePresenter
import dispatchers.CoroutineDispatchers
import app.customer.ElveLor
import app.logging3.Logger2
import app.menu.MenuItem as MenuItem2
import app.message2.showMxoError
import app.propositions2.PropositionsFetcherFactory
import app.propositions2.PropositionsListAction
import app.propositions2.PropositionSelectors.filteredPropositions
import app.propositions2.PropositionSelectors.identifiedSelection
import app.propositions2.PropositionSelectionActions.selectProposition
import app.propositions2.PropositionSelectors.selectedProposition
import app.ids.StringIds
import app.convert.TokenValue
import propositionlist.PropositionListPresenter as AppInstallStateMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.MenuAction as MenuStateAction
import menu.state.itemsSelector
import propositions2.Proposition
import app.convert.MxoException
import app.convert.logException
import store.EmptyStore
import java.util.LinkedHashMap

/**
 * All state lives in the store; the view is reached through the nullable view property, so every
 * view call is skipped while no view is attached.
 */
class SearchPresenter(
    private val store: EmptyStore,
    logger: Logger2,
    coroutineDispatchers: CoroutineDispatchers
) : BasePresenter<DataSink>(coroutineDispatchers, logger),
    AppInstallStateMapper {

    /**
     * Acts as a stack of proposition lists for custom back handling. Each key is the map size at
     * insertion, and only the last key is ever removed, so keys stay 0..n-1 and keys.last() is the
     * newest entry. For example, adding A then B gives keys 0 and 1; one back press shows B and
     * frees key 1 for the next add.
     */
    private val pendingPropositions = LinkedHashMap<Int, List<Proposition>>()

    /**
     * invokeOnCompletion fires whether the fetch succeeded, failed or was cancelled, so
     * watchSuggestions is launched in every case. If the scope is already cancelled, the new job
     * is cancelled at once.
     */
    private fun fetchResults(scope: CoroutineScope) = scope.launch {
        try {
            val action = PropositionsFetcherFactory.createFetcher()
            // A dispatch result that is not a Flow becomes null through the safe cast.
            val fetcher = store.dispatch(action) as? Flow<List<Proposition>>
            // A missing flow or a flow with no emission yields an empty list, which is still
            // dispatched and so replaces any earlier propositions.
            val data = fetcher?.firstOrNull() ?: emptyList()
            store.dispatch(PropositionsListAction.UpdatePropositions(data))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine teardown propagates and is not reported to the
            // user as an error.
            throw e
        } catch (e: MxoException) {
            logException(logger, e)
            store.dispatch(showMxoError(e))
        } catch (e: Throwable) {
            logger.error(e)
            store.dispatch(showMxoError(MxoException(e)))
        }
    }.invokeOnCompletion { watchSuggestions(scope) }

    private fun fetchSymbols(scope: CoroutineScope) = scope.launch {
        try {
            val action = createEpic()
            val fetcher = store.dispatch(action) as? Flow<List<ElveLor>>
            val data = fetcher?.firstOrNull() ?: emptyList()
            val dataFiltered = data.filter {
                // A null name passes the last check, because null != "tid". A name of "TID" is
                // dropped, since the comparison is made on the lowercased name.
                it.type.name == "SYMBOLIC" &&
                        !it.hasExternalApiKeyName() &&
                        it.enabled &&
                        it.name?.lowercase() != "tid"
            }
            store.dispatch(ElveLorAction.UpdateCustomerAttributes(dataFiltered))
        } catch (e: CancellationException) {
            throw e
        } catch (e: MxoException) {
            logException(logger, e)
            store.dispatch(showMxoError(e))
        } catch (e: Throwable) {
            logger.error(e)
            store.dispatch(showMxoError(MxoException(e)))
        }
    }.invokeOnCompletion { watchLists(scope) }

    /**
     * Runs until its scope is cancelled. distinctUntilChanged keeps store emissions that leave the
     * filtered attributes equal from redrawing the view.
     */
    private fun watchLists(scope: CoroutineScope) = scope.launch {
        try {
            store.sharedFlow
                .map { filteredAttributes(it) }
                .distinctUntilChanged()
                .collect { view?.showAttributes(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            // An MxoException is dispatched as it is. Only if that dispatch returns null, or the
            // error was of another type, is it wrapped in a new MxoException and dispatched.
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    /**
     * Null selections are skipped, so clearing the attribute selection leaves the last shown
     * attribute on the view.
     */
    private fun watchDiagnostics(scope: CoroutineScope) = scope.launch {
        try {
            store.sharedFlow
                .map { attributeSelector(it) }
                .distinctUntilChanged()
                .collect { it?.let { view?.showElveLor(it) } }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    private fun watchSuggestions(scope: CoroutineScope) = scope.launch {
        try {
            store.sharedFlow
                .map { filteredPropositions(it) }
                .distinctUntilChanged()
                .collect { st -> view?.showFilteredPropositions(st) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    /**
     * As with attributes, only a non-null selected proposition reaches the view.
     */
    private fun watchCurrentSymbol(scope: CoroutineScope) = scope.launch {
        try {
            store.sharedFlow
                .map { selectedProposition(it) }
                .distinctUntilChanged()
                .collect { it?.let { view?.showProposition(it) } }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    /**
     * The menu item is enabled when either a proposition or an attribute is identified. Only a
     * change in that combined flag leads to a dispatch.
     */
    private fun watchFlag(scope: CoroutineScope) = scope.launch {
        try {
            store.sharedFlow
                .map { identifiedSelection(it) || attributesWithId(it) }
                .distinctUntilChanged()
                .collect {
                    // Reads the current store.state rather than the emitted value. With no menu
                    // items, nothing is dispatched.
                    itemsSelector(store.state).firstOrNull()?.let { item ->
                        store.dispatch(MenuStateAction.UpdateItem(item.copy(enabled = it)))
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    /**
     * A selected proposition takes priority. The attribute is dispatched only when no proposition
     * is selected, and with neither selected nothing happens.
     */
    private fun dispatchCurrentSymbol() {
        try {
            val proposition = selectedProposition(store.state)
            val attribute = attributeSelector(store.state)
            if (proposition != null) {
                store.dispatch(selectProposition(proposition))
            } else if (attribute != null) {
                store.dispatch(selectElveLor(attribute))
            }
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    private fun dispatchToolbarItem() {
        try {
            // Rebuilds the single menu item and carries over performCustomBack from the existing
            // first item, so a refresh keeps any pending back override. Errors here are only
            // logged.
            val items = listOf(
                MenuItem2(
                    stringRes = StringIds.selectCurrent,
                    enabled = identifiedSelection(store.state) || attributesWithId(store.state),
                    performCustomBack = itemsSelector(store.state).firstOrNull()?.performCustomBack,
                    onSubmit = { dispatchCurrentSymbol() }
                )
            )
            store.dispatch(MenuStateAction.SetItems(items))
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun setSearchText(text: String?) {
        try {
            // Both null and "" become a null filter, which the actions receive as no filter; any
            // other text is wrapped in TokenValue and applied to both lists.
            val typedSymbol = text?.ifEmpty { null }?.let(::TokenValue)
            store.dispatch(PropositionsListAction.UpdateFilterByName(typedSymbol))
            store.dispatch(ElveLorAction.UpdateFilterByName(typedSymbol))
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    override fun attachView(theView: DataSink) {
        super.attachView(theView)
        try {
            // menu options state
            dispatchToolbarItem()
            // The five jobs are children of this one coroutine, so cancelling it stops the fetches
            // and every watcher, including the ones started on completion.
            scope.launch {
                fetchResults(this)
                fetchSymbols(this)
                watchFlag(this)
                watchCurrentSymbol(this)
                watchDiagnostics(this)
            }
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    /**
     * Selecting an attribute first clears the proposition selection, so that dispatchCurrentSymbol
     * and the watchers see at most one selection.
     */
    override fun showPoi(attribute: ElveLor?) {
        try {
            store.dispatch(PropositionsListAction.UpdateSelectedProposition(null))
            store.dispatch(ElveLorAction.UpdateSelectedElveLor(attribute))
            attribute?.let { view?.showElveLor(it) }
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    override fun addProposition(proposition: List<Proposition>) {
        // Pushes the list under the next free key before the back override is installed.
        pendingPropositions[(pendingPropositions.size)] = proposition
        itemsSelector(store.state).firstOrNull()?.let {
            if (pendingPropositions.isNotEmpty()) {
                // Installs a back handler on the first menu item. Each press shows the newest
                // pending list and pops it.
                store.dispatch(
                    MenuStateAction.UpdateItem(
                        it.copy(performCustomBack = {
                            val propositionObject =
                                pendingPropositions[pendingPropositions.keys.last()]
                            if (propositionObject != null && propositionObject.isNotEmpty()) {
                                pendingPropositions[pendingPropositions.keys.last()]?.let { obj ->
                                    view?.showPendingPropositions(obj)
                                    // The key is looked up again here because the map was read
                                    // before view?.showPendingPropositions ran.
                                    pendingPropositions.remove(pendingPropositions.keys.last())
                                    // Once the stack is empty, the back override is cleared so
                                    // back returns to its default handling. The current menu item
                                    // is read from the store when back is pressed.
                                    if (pendingPropositions.isEmpty()) {
                                        // The item is read from the store at press time, not
                                        // captured when addProposition ran, so later changes to
                                        // the item are kept.
                                        itemsSelector(store.state).firstOrNull()?.let { cur ->
                                            store.dispatch(MenuStateAction.UpdateItem(cur.copy(performCustomBack = null)))
                                        }
                                    }
                                }
                            }
                        })
                    )
                )
            } else {
                store.dispatch(
                    MenuStateAction.UpdateItem(
                        it.copy(performCustomBack = null)
                    )
                )
            }
        }
    }

    /**
     * Mirror of showPoi: selecting a proposition clears the attribute selection.
     */
    override fun showLocation(proposition: Proposition?) {
        try {
            store.dispatch(PropositionsListAction.UpdateSelectedProposition(proposition))
            store.dispatch(ElveLorAction.UpdateSelectedElveLor(null))
            proposition?.let { view?.showProposition(it) }
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MxoException ||
                store.dispatch(showMxoError(e)) == null
            ) {
                store.dispatch(showMxoError(MxoException(e)))
            }
        }
    }

    /**
     * Re-evaluates the enabled flag from the current store state.
     */
    override fun refresh() {
        // update state
        dispatchToolbarItem()
    }

    /**
     * Clears attribute state and removes every menu item, including any back override.
     */
    override fun reset() {
        super.reset()
        store.dispatch(ElveLorAction.ClearAll)
        store.dispatch(MenuStateAction.SetItems(listOf()))
    }
}
