/*
 * Connects a proposition list view to a shared store. It loads propositions and customer
 * attributes into the store, watches slices of store state and pushes them to the view, and keeps
 * one submit menu item in step with the store. View events such as selection and filter changes
 * become store dispatches; selecting a proposition clears the attribute selection, and the
 * reverse. Order matters in attachView: the view is attached and the menu is set before the
 * coroutines run, because the observers write to both. A stack of proposition levels for back
 * navigation lives only in this presenter.
 */
package com.zalbetia.mxo.internal.designtime.propositions.propositionslist.ui

import presentation.BasePresenter
import presentation.BaseView
import app.logging3.Logger2 as Logger
import errors.reportError
import dispatchers.CoroutineDispatchers
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state.CustomerAttributesListAction
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state.createCustomerAttributesListFetch
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state.elveLorSelected
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state.customerAttributesList
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state.customerAttributesSubmitEnabled
import com.zalbetia.mxo.internal.designtime.propositions.propositionslist.state.propositionListFetch
import com.zalbetia.mxo.internal.designtime.propositions.propositionslist.state.propositionsListDisplay
import com.zalbetia.mxo.internal.designtime.propositions.propositionslist.state.propositionsListSubmitEnabled
import com.zalbetia.mxo.internal.designtime.propositions.propositionslist.state.selectedProposition
import menu.state.itemsSelector as menuItemsSelector
import com.zalbetia.mxo.internal.designtime.ui.message.showErrorAction
import com.zalbetia.mxo.internal.runtime.propositions.Proposition
import store.EmptyStore as FlowStore
import app.menu.MenuItem
import resources.MenuIcons
import propositionstate.PropositionListAction
import propositionstate.PropositionStateMapper
import propositionlist.PropositionListPresenter
import propositionlist.PropositionListView
import customerattributes.ElveLorMapper
import menu.MenuAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Handlers report failures as error actions on the store instead of throwing. An MXOException is
 * dispatched as it is. If that dispatch returns null, or the failure is any other exception, it is
 * wrapped in a new MXOException and dispatched.
 */
internal class PropositionListStateConnectedPresenter(
    private val store: FlowStore,
    logger: Logger,
    coroutineDispatchers: CoroutineDispatchers,
) : BasePresenter(coroutineDispatchers, logger), PropositionListPresenter {

    /**
     * Stack of proposition levels recorded by pushPropositions. Each level is keyed by the map
     * size at push time, so keys run 0, 1, 2 in insertion order and the last key is the newest
     * level.
     */
    private val propositionTree = mutableMapOf<Int, List<Proposition>>()

    /**
     * Launched as a child of the receiver scope. The proposition list observer starts from
     * invokeOnCompletion, so it begins only after this job ends, whether the load succeeded,
     * failed or was cancelled.
     */
    private fun CoroutineScope.fetch() =
        launch {
            try {
                // The dispatch of the fetch action is expected to return a flow of the list; any
                // other result casts to null.
                val load = store.dispatch(
                    propositionListFetch()
                ) as? Flow<List<Proposition>>
                // Only the first emission is taken. A null flow yields an empty list, so Loaded is
                // still dispatched, with no items.
                val propositions = load?.first() ?: listOf()

                store.dispatch(PropositionListAction.Loaded(propositions))
            } catch (e: CancellationException) {
                throw e
            } catch (e: MXOException) {
                logger.reportError(e)
                store.dispatch(showErrorAction(e))
            } catch (e: Throwable) {
                logger.error(e)
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }.invokeOnCompletion { observePropositionList() }

    /**
     * Same shape as fetch, but for customer attributes; the attribute list observer starts once
     * this job completes.
     */
    private fun CoroutineScope.fetchCustomerAttributes() =
        launch {
            try {
                val load = store.dispatch(
                    createCustomerAttributesListFetch()
                ) as? Flow<List<ElveLor>>
                val customerAttributes = load?.first() ?: listOf()

                // Keeps active, visible symbolic attributes whose key is not "tid"
                val filteredCustomerAttributes = customerAttributes.filter { ca ->
                    val filterKey = ca.key?.lowercase()
                    // The key is lowercased before the exact comparison, so "TID" and "Tid" are
                    // dropped too. A null key never equals "tid", so that attribute is kept if the
                    // other checks pass.
                    ca.type.name == "SYMBOLIC" && !ca.isHidden && ca.isActive &&
                        !filterKey.equals("tid", ignoreCase = false)
                }
                // Only the filtered attributes reach the store, so hidden, inactive or
                // non-symbolic attributes never reach the view through this list.
                store.dispatch(CustomerAttributesListAction.Loaded(filteredCustomerAttributes))
            } catch (e: CancellationException) {
                throw e
            } catch (e: MXOException) {
                logger.reportError(e)
                store.dispatch(showErrorAction(e))
            } catch (e: Throwable) {
                logger.error(e)
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }.invokeOnCompletion { observeElveLorList() }

    /**
     * distinctUntilChanged skips store updates that leave the attribute list slice equal, so the
     * view is called only when that list changes.
     */
    private fun CoroutineScope.observeElveLorList() = launch {
        try {
            store.sharedFlow
                .map { customerAttributesList(it) }
                .distinctUntilChanged()
                .collect { customerAttributes ->
                    (view as PropositionListView?)?.setCustomerAttributes(customerAttributes)
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }

    /**
     * Null selections are skipped, so clearing the attribute selection never reaches the view
     * through this observer.
     */
    private fun CoroutineScope.observeElveLorSelected() = launch {
        try {
            store.sharedFlow
                .map { elveLorSelected(it) }
                .distinctUntilChanged()
                .collect { elveLor ->
                    if (elveLor != null) {
                        (view as PropositionListView?)?.setSelectedElveLor(elveLor)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }

    /**
     * Started only after fetch completes. The view receives the output of propositionsListDisplay,
     * not the raw list passed to Loaded.
     */
    private fun CoroutineScope.observePropositionList() = launch {
        try {
            store.sharedFlow
                .map { propositionsListDisplay(it) }
                .distinctUntilChanged()
                .collect { propositions ->
                    (view as PropositionListView?)?.setPropositions(propositions)
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }

    /**
     * Same shape as observeElveLorSelected: only non-null proposition selections are forwarded to
     * the view.
     */
    private fun CoroutineScope.observePropositionSelected() = launch {
        try {
            store.sharedFlow
                .map { selectedProposition(it) }
                .distinctUntilChanged()
                .collect { proposition ->
                    if (proposition != null) {
                        (view as PropositionListView?)?.setSelectedProposition(proposition)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }

    //monitors enabled state of the submit menu item
    private fun CoroutineScope.observeSubmitEnabled() = launch {
        try {
            store.sharedFlow
                .map {
                    // Submit is enabled when either list allows it; for example, propositions
                    // false and attributes true gives true.
                    propositionsListSubmitEnabled(it) || customerAttributesSubmitEnabled(it)
                }
                .distinctUntilChanged()
                .collect { isEnabled ->
                    val currentSaveButton = menuItemsSelector(store.state)
                        .firstOrNull()

                    // The submit item is taken to be the first menu item, the one setupMenu
                    // installs. If the menu is empty, the new enabled state is dropped.
                    if (currentSaveButton != null) {
                        store.dispatch(MenuAction.UpdateItem(currentSaveButton.copy(enabled
                            = isEnabled)))
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }

    /**
     * Called by the submit menu item. A selected proposition takes priority over a selected
     * attribute, and the chosen one is turned into its submit action by its mapper. With neither
     * selected, nothing is dispatched.
     */
    private fun restoreSelection() {
        try {
            val selectedProp = selectedProposition(store.state)
            val selectedCA = elveLorSelected(store.state)
            if (selectedProp != null) {
                store.dispatch(PropositionStateMapper.toSubmitAction(selectedProp))
            } else if (selectedCA != null) {
                store.dispatch(ElveLorMapper.toSubmitAction(selectedCA))
            }
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }

    /**
     * Replaces the menu with a single submit item whose first enabled state is read from the
     * current store state; observeSubmitEnabled keeps it updated afterwards.
     */
    private fun setupMenu() {
        try {
            store.dispatch(
                MenuAction.SetItems(
                    listOf(
                        MenuItem(
                            icon = MenuIcons.submit,
                            enabled = propositionsListSubmitEnabled(store.state) ||
                                customerAttributesSubmitEnabled(store.state),
                            performAction = { restoreSelection() },
                        )
                    )
                )
            )
        } catch (e: Exception) {
            // Menu setup failures are only logged; unlike the other handlers, no error action is
            // dispatched.
            logger.error(e)
        }
    }

    override fun onPropositionSelected(proposition: Proposition?) {
        try {
            store.dispatch(PropositionListAction.PropositionSelected(proposition = proposition))
            // Clearing the attribute selection keeps at most one of the two selections set in the
            // store.
            store.dispatch(CustomerAttributesListAction.ElveLorSelected(null))
            // The view is also told directly, alongside observePropositionSelected, and only for a
            // non-null proposition.
            if (proposition != null) {
                (view as PropositionListView?)?.setSelectedProposition(proposition)
            }
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }

    fun attachView(theView: PropositionListView) {
        // Attach runs first so that view is set before any fetch or observer writes to it.
        super.attach(theView)
        try {
            // The menu must exist before observeSubmitEnabled collects, because that observer only
            // updates an existing first item.
            setupMenu()
            // Each call below launches a child of this coroutine, so all of them run concurrently
            // and are cancelled together with the presenter scope.
            scope.launch {
                fetch()
                fetchCustomerAttributes()
                observeSubmitEnabled()
                observePropositionSelected()
                observeElveLorSelected()
            }
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }

    override fun onFilterChanged(filter: String?) {
        try {
            // An empty string becomes null, so "" and null both clear the filter.
            val filterText = filter.takeUnless { it.isNullOrEmpty() }
            // The same filter text goes to both the proposition and the attribute lists, always
            // with no category.
            store.dispatch(
                PropositionListAction.FilterChanged(
                    filter = filterText,
                    category = null
                )
            )
            store.dispatch(
                CustomerAttributesListAction.FilterChanged(
                    filter = filterText,
                    category = null
                )
            )
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }

    //override to accept customer attribute
    override fun onElveLorSelected(attribute: ElveLor?) {
        // Mirror of onPropositionSelected: the proposition selection is cleared before the
        // attribute is stored, so only one selection stays set.
        try {
            store.dispatch(
                PropositionListAction.PropositionSelected(proposition = null)
            )
            store.dispatch(
                CustomerAttributesListAction.ElveLorSelected(attribute)
            )
            if (attribute != null) {
                (view as PropositionListView?)?.setSelectedElveLor(attribute)
            }
        } catch (e: Exception) {
            logger.error(e)
            if (e !is MXOException || store.dispatch(showErrorAction(e)) == null) {
                store.dispatch(showErrorAction(MXOException(e)))
            }
        }
    }


    override fun attach(view: BaseView) {
        // Any BaseView that is not a PropositionListView fails this cast with a
        // ClassCastException.
        attachView(view as PropositionListView)
    }

    override fun detach() {
        // Base detach runs first. Then the attribute list state and all menu items are removed
        // from the store; proposition list state is not cleared here.
        super.detach()

        store.dispatch(CustomerAttributesListAction.Cleared)

        // Clear menu items
        store.dispatch(MenuAction.SetItems(listOf()))
    }

    /**
     * Records one more level, then rewires the first menu item's back action to pop levels from
     * propositionTree.
     */
    override fun pushPropositions(proposition: List<Proposition>) {
        // Example: after two pushes the keys are 0 and 1. After one back the size is 1 again, so
        // the next push reuses key 1.
        propositionTree[propositionTree.size] = proposition

        val backButton = menuItemsSelector(store.state).firstOrNull()

        if (backButton != null) {
            // The tree always holds the entry just added, so this branch is the one taken whenever
            // a first menu item exists.
            if (propositionTree.isNotEmpty()) {
                // Going back shows the last pushed level and drops it from the tree
                store.dispatch(
                    MenuAction.UpdateItem(
                        item = backButton.copy(
                            performCustomBack = {
                                val previousPropositions =
                                    propositionTree[propositionTree.keys.last()]
                                if (previousPropositions?.isNotEmpty() == true) {
                                    // If the newest level is an empty list, it is neither shown
                                    // nor removed, so back does nothing in that case.
                                    propositionTree[propositionTree.keys.last()]
                                        ?.let { lastPropositions ->
                                            (view as PropositionListView?)
                                                ?.showChildPropositions(
                                                    lastPropositions
                                                )

                                            propositionTree.remove(propositionTree.keys.last())
                                            // When the last level is popped, the custom back
                                            // action is removed from the current first menu item.
                                            // If the menu is empty by then, the captured item is
                                            // used instead.
                                            if (propositionTree.isEmpty()) {
                                                store.dispatch(
                                                    MenuAction.UpdateItem(
                                                        (menuItemsSelector(store.state).firstOrNull()
                                                            ?: backButton).copy(performCustomBack = null)
                                                    )
                                                )
                                            }
                                        }
                                }
                            }
                        )
                    )
                )
            } else {
                // Removes any custom back action from the first menu item.
                store.dispatch(
                    MenuAction.UpdateItem(
                        item = backButton.copy(performCustomBack = null)
                    )
                )
            }
        }
    }

    /**
     * Rebuilds the single submit item, reading its enabled state from the current store state.
     */
    override fun refreshMenu() {
        setupMenu()
    }
}
