/*
 * Presents the SDK configuration screen while connected, driving a single Save menu item and the
 * form fields from the shared store. attachView fills the view from one state snapshot, builds the
 * menu and starts a collector that keeps Save's enabled flag matching site-key validity. Site key
 * edits only go to the store, and validity changes reach the menu through that collector.
 * Selecting Save runs refresh, which resets the form and dispatches the pending changes. detach
 * clears the menu items.
 */
package com.zalbetia.mxo.internal.designtime.sdkconfig.ui

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.designtime.sdkconfig.state.sdkConfigDirtyChanges
import com.zalbetia.mxo.internal.designtime.sdkconfig.state.sdkConfigSiteKey
import com.zalbetia.mxo.internal.designtime.sdkconfig.state.sdkConfigSitekeyValid
import com.zalbetia.mxo.internal.designtime.sdkconfig.state.sdkConfigThinstance
import com.zalbetia.mxo.internal.designtime.sdkconfig.state.sdkConfigTouchpoint
import menu.state.itemsSelector as menuItemsSelector
import com.zalbetia.mxo.internal.designtime.ui.message.showErrorAction
import store.EmptyStore as FlowStore
import app.menu.MenuItem
import dispatchers.CoroutineDispatchers
import icons.MenuIcons
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import menu.MenuAction
import presentation.BasePresenter
import presentation.BaseView
import sdkconfigcontract.SdkConfigStateConnectedContract
import sdkconfigcontract.SdkConfigStateConnectedView
import sdkconfigstate.DeviceInformationStateMapper
import sdkconfigstate.SdkConfigAction

internal class SdkConfigStateConnectedPresenter(
    private val store: FlowStore,
    epicDispatchers: CoroutineDispatchers,
    logger: Logger
) : BasePresenter(epicDispatchers, logger), SdkConfigStateConnectedContract {

    // Observers -------------------------------------------------------------------------------------------------------

    override fun refreshMenu() {
        // Rebuilds the whole item list, so Save's enabled flag is recomputed from the current
        // state rather than kept from before.
        setupMenu()
    }

    // Events ----------------------------------------------------------------------------------------------------------

    override fun onSiteKeyChanged(siteKey: SiteKey?) {
        // The view is not updated here; a change in validity reaches the menu through the
        // collector started in attachView.
        store.dispatch(SdkConfigAction.SiteKeyChanged(siteKey = siteKey))
    }

    // Presenter Lifecycle ---------------------------------------------------------------------------------------------

    override fun attach(baseView: BaseView) {
        // A view of any other type makes this cast throw, so callers must pass a
        // SdkConfigStateConnectedView.
        attachView(baseView as SdkConfigStateConnectedView)
    }

    override fun detach() {
        super.detach()
        // Clearing the items removes Save once no view is attached, and later collector runs then
        // find no item to update.
        store.dispatch(MenuAction.SetItems(emptyList()))
    }

    // Helpers ---------------------------------------------------------------------------------------------------------

    private fun refresh() {
        (view as SdkConfigStateConnectedView?)?.resetForm()
        // Dirty changes are read and mapped before Reset is dispatched, so the dispatched
        // configuration carries the pending edits.
        val configuration = sdkConfigDirtyChanges(store.state)
        store.dispatch(DeviceInformationStateMapper.fromConfiguration(configuration))
        store.dispatch(SdkConfigAction.Reset)
    }

    /**
     * The Save item starts enabled only if the site key is already valid; the collector in
     * attachView keeps it in step with later validity changes.
     */
    private fun setupMenu() {
        try {
            store.dispatch(
                MenuAction.SetItems(
                    items = listOf(
                        MenuItem(
                            icon = MenuIcons.SAVE,
                            enabled = sdkConfigSitekeyValid(store.state),
                            onSelected = { refresh() }
                        )
                    )
                )
            )
        } catch (e: Throwable) {
            logger.error(e)
            // Errors that are not already MXOExceptions are wrapped before being shown
            (e as? MXOException)?.let { store.dispatch(showErrorAction(it)) }
                ?: store.dispatch(showErrorAction(MXOException(e)))
        }
    }

    fun attachView(theView: SdkConfigStateConnectedView) {
        // Base attach runs before the menu and fields are filled.
        super.attach(theView)
        try {
            setupMenu()
            theView.setVersion("1.3.0")
            // All three fields are read from one state snapshot, so they stay consistent with each
            // other.
            store.state.also { state ->
                theView.setSiteKey(sdkConfigSiteKey(state))
                theView.setThinstance(sdkConfigThinstance(state))
                theView.setTouchpoint(sdkConfigTouchpoint(state))
            }
            scope.launch {
                try {
                    // With distinctUntilChanged, a validity sequence of false, false, true yields
                    // only two collected values, so the item is rewritten just when validity
                    // flips.
                    store.sharedFlow
                        .map { state ->
                            sdkConfigSitekeyValid(state)
                        }
                        .distinctUntilChanged()
                        .collect { enabled ->
                            val item = menuItemsSelector(store.state).firstOrNull()
                            // Takes the first item as the Save item from setupMenu; with an empty
                            // list nothing is dispatched.
                            item?.let {
                                MenuAction.UpdateItem(it.copy(enabled = enabled))
                            }?.also {
                                store.dispatch(it)
                            }
                        }
                } catch (e: Exception) {
                    // Collector failures are only logged and not shown to the user, unlike errors
                    // in setupMenu.
                    logger.error(e)
                }
            }
        } catch (e: Exception) {
            // Errors while filling the view are only logged, so the screen may be left partly
            // filled.
            logger.error(e)
        }
    }
}
