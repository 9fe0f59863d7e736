/*
 * Connects the capture attribute preferences screen to a shared store. Clicks and lifecycle events
 * become store dispatches, and store state flows back to the view. On attach it installs one menu
 * item and restores any stored selection. It then launches child coroutines in the presenter scope
 * that await the entry query, push grouped entries to the view and keep the menu item's enabled
 * flag in step with the store. Resume reinstalls the menu and reselects, and detach clears the
 * selection in the store.
 */
package com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.ui

import app.capture5.createDisplayElementAction
import captureattributepreferences.CaptureAttributePreferencesPresenter
import captureattributepreferences.CaptureAttributePreferencesView
import presentation.BasePresenter
import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import app.capture.preferences.PreferenceAction as CapturePreferencesActions
import app.capture.preferences.CapturePreferenceFlows as CapturePreferencesSelectors
import app.capture.preferences.effect as captureAttributePreferencesQueryEntries
import menu.state.itemsSelector as menuItemsSelector
import store.EmptyStore as FlowStore
import app.menu.MenuItem
import app.ids.StringIds as MenuIcons
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.MenuAction as MenuActions
import app.prefs2.PreferenceKey as CaptureAttributePreferenceEntry

internal class CaptureAttributePreferencesStateConnectedPresenter(
    private val store: FlowStore,
    epicDispatchers: CoroutineDispatchers,
    logger: Logger2,
) : BasePresenter<CaptureAttributePreferencesView>(epicDispatchers, logger), CaptureAttributePreferencesPresenter {
    override fun onEntryClicked(entry: CaptureAttributePreferenceEntry) {
        store.dispatch(CapturePreferencesActions.PreferenceEntrySelected(entry))
    }

    override fun onResume() {
        super.onResume()
        setupMenu()
        // Reinstalls the menu and reapplies the stored selection; a null selection skips the view
        // call.
        CapturePreferencesSelectors.menuItems(store.state)?.let { entry -> view?.selectCaptureElementPreference(entry) }
    }

    override fun attach(theView: CaptureAttributePreferencesView) {
        super<BasePresenter>.attach(theView)
        try {
            setupMenu()

            // Calls theView directly, the view just passed in, rather than the nullable view
            // property.
            CapturePreferencesSelectors.menuItems(store.state)?.let { entry -> theView.selectCaptureElementPreference(entry) }

            // Each child catches its own errors, so a failure is logged inside that child instead
            // of propagating to the parent scope and its siblings.
            scope.launch {
                launch {
                    try {
                        // The query dispatch yields the job of the query, awaited while attached.
                        (store.dispatch(captureAttributePreferencesQueryEntries()) as Job)
                            .join()
                    } catch (e: Throwable) {
                        // Also catches a ClassCastException if dispatch does not return a Job.
                        logger.error(e)
                    }
                }

                launch {
                    try {
                        // distinctUntilChanged compares grouped lists with equals, so a state
                        // change that leaves the grouped list equal does not update the view.
                        store.sharedFlow
                            .map { state -> CapturePreferencesSelectors.groupedItems(state) }
                            .distinctUntilChanged()
                            .collect { entries ->
                                view?.updateCaptureElementPreferenceList(entries)
                            }
                    } catch (e: Throwable) {
                        logger.error(e)
                    }
                }

                launch {
                    try {
                        store.sharedFlow
                            .map { state -> CapturePreferencesSelectors.combined(state) }
                            .distinctUntilChanged()
                            .collect { enabled ->
                                menuItemsSelector(store.state).firstOrNull()?.let { menuItem ->
                                    store.dispatch(MenuActions.UpdateItem(menuItem.copy(enabled = enabled)))
                                }
                            }
                    } catch (e: Exception) {
                        logger.error(e)
                    }
                }
            }
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun detach() {
        super.detach()
        store.dispatch(CapturePreferencesActions.ResetSelection)
    }

    /**
     * Replaces the whole menu with one item whose enabled flag is read once here; later changes
     * arrive through the collector started in attach.
     */
    private fun setupMenu() {
        try {
            store.dispatch(
                MenuActions.SetItems(
                    listOf(
                        MenuItem(
                            stringRes = MenuIcons.capturePreferencesTitle,
                            enabled = CapturePreferencesSelectors.combined(store.state),
                            onSubmit = { dispatchPreferencesAction() },
                        ),
                    ),
                ),
            )
        } catch (e: Throwable) {
            // Logging instead of rethrowing lets attach and onResume carry on after a menu
            // failure.
            logger.error(e)
        }
    }

    /**
     * Runs when the menu item is submitted.
     */
    private fun dispatchPreferencesAction() {
        store.dispatch(createDisplayElementAction())
    }
}
