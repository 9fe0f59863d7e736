package com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.ui

import A6.PreferencesActions
import captureattributepreferences.CaptureAttributePreferencesPresenter
import C6.CaptureAttributePreferencesView
import presentation.BasePresenter
import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state.CapturePreferencesActions
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state.CapturePreferencesSelectors
import com.zalbetia.mxo.internal.designtime.capture.attribute.preferences.state.captureAttributePreferencesQueryEntries
import menu.state.itemsSelector as menuItemsSelector
import store.EmptyStore as FlowStore
import app.menu.MenuItem
import f6.MenuIcons
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import p7.MenuActions
import z6.CaptureAttributePreferenceEntry

/**
 * Presenter that renders capture attribute preference entries from the FlowStore and keeps the
 * single menu item's enabled flag in step with the store's enableSubmit selector.
 */
internal class CaptureAttributePreferencesStateConnectedPresenter(
    private val store: FlowStore,
    epicDispatchers: CoroutineDispatchers,
    logger: Logger2,
) : BasePresenter<CaptureAttributePreferencesView>(epicDispatchers, logger), CaptureAttributePreferencesPresenter {
    override fun onEntryClicked(entry: CaptureAttributePreferenceEntry) {
        store.dispatch(CapturePreferencesActions.SelectEntry(entry))
    }

    override fun onResume() {
        super.onResume()
        // The menu is rebuilt on every resume, reading enableSubmit from the current state, and
        // any selected entry is shown again.
        setupMenu()
        CapturePreferencesSelectors.selectedPreferenceEntry(store.state)?.let { entry -> view?.showEntry(entry) }
    }

    override fun attach(theView: CaptureAttributePreferencesView) {
        super.attach(theView)
        try {
            setupMenu()

            // Shows an existing selection at once, before any state flow emits.
            CapturePreferencesSelectors.selectedPreferenceEntry(store.state)?.let { entry -> theView.showEntry(entry) }

            scope.launch {
                // Each collector runs in its own child coroutine with its own catch, so an error
                // in one is logged and the other collectors keep running.
                launch {
                    try {
                        // The query dispatch yields a flow that is collected while attached.
                        (store.dispatch(captureAttributePreferencesQueryEntries()) as Flow<*>)
                            .collect()
                    } catch (e: Throwable) {
                        logger.error(e)
                    }
                }

                launch {
                    try {
                        // distinctUntilChanged calls showEntries only when the entry list actually
                        // differs.
                        store.sharedFlow
                            .map { state -> CapturePreferencesSelectors.entryItems(state) }
                            .distinctUntilChanged()
                            .collect { entries ->
                                view?.showEntries(entries)
                            }
                    } catch (e: Throwable) {
                        logger.error(e)
                    }
                }

                launch {
                    try {
                        store.sharedFlow
                            .map { state -> CapturePreferencesSelectors.enableSubmit(state) }
                            .distinctUntilChanged()
                            .collect { enabled ->
                                menuItemsSelector(store.state).firstOrNull()?.let { menuItem ->
                                    store.dispatch(MenuActions.UpdateMenuItem(menuItem.copy(enabled = enabled)))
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
        store.dispatch(CapturePreferencesActions.Detach)
    }

    private fun setupMenu() {
        try {
            // This single-item list is what the enableSubmit collector later updates through
            // firstOrNull.
            store.dispatch(
                MenuActions.SetMenuItems(
                    listOf(
                        MenuItem(
                            icon = MenuIcons.capturePreferencesTitle,
                            enabled = CapturePreferencesSelectors.enableSubmit(store.state),
                            click = { dispatchPreferencesAction() },
                        ),
                    ),
                ),
            )
        } catch (e: Throwable) {
            logger.error(e)
        }
    }

    private fun dispatchPreferencesAction() {
        store.dispatch(PreferencesActions.dispatchPreferences())
    }
}
