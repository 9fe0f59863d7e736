/*
 * Binds a ServiceClient view to the store and keeps a one-item menu in step with the store's
 * state. bindView attaches the view, builds the reset item and copies the site key, environment
 * and version into the view. It then collects site-key validity to keep that item's enabled flag
 * current. onResume rebuilds the item, and unbindView detaches the view and clears the items.
 * Submitting the item runs refreshState.
 */
package app.presenter

import presentation.BasePresenter
import app.convert.MxoException
import dispatchers.CoroutineDispatchers
import app.ids.StringIds
import app.logging3.Logger2
import app.menu.MenuItem as MenuItem2
import app.message2.showMxoError
import app.release.SiteKey
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.MenuAction
import menu.state.itemsSelector
import sdkconfig.SdkConfigAction
import sdkconfig.configSelector
import sdkconfig.createInitializer
import sdkconfig.environmentSelector
import sdkconfig.siteKeySelector
import sdkconfig.validSiteKeySelector
import sdkconfig.versionSelector
import store.EmptyStore

class MainPresenter(
    private val store: EmptyStore,
    epicDispatchers: CoroutineDispatchers,
    logger: Logger2
) : BasePresenter<ServiceClient>(
    epicDispatchers,
    logger
), ServiceListener {

    /**
     * Builds a single reset item, enabled while the site key is valid. The site-key collector in
     * bindView keeps it in step with later validity changes.
     */
    private fun dispatchLoadAction() {
        try {
            val items = listOf(
                MenuItem2(
                    stringRes = StringIds.reset,
                    enabled = validSiteKeySelector(store.state),
                    onSubmit = {
                        refreshState()
                    }
                )
            )
            store.dispatch(MenuAction.SetItems(items))
        } catch (throwable: Throwable) {
            // Any failure while building or dispatching the menu is logged and shown as an Mxo
            // error. A throwable of another type is first wrapped in MxoException.
            logger.error(throwable)
            (throwable as? MxoException)?.let { store.dispatch(showMxoError(it)) }
                ?: store.dispatch(showMxoError(MxoException(throwable)))
        }
    }

    public fun bindView(theView: ServiceClient) {
        super.attach(theView)

        try {
            dispatchLoadAction()
            // The name is a fixed string rather than a value read from the store.
            theView.setName("4.0.0")
            // One state snapshot feeds all three setters. Later store changes are not pushed to
            // these fields here.
            val state = store.state
            theView.setConfig(siteKeySelector(state))
            theView.setFilter(environmentSelector(state))
            theView.setTouchpoint(versionSelector(state))

            scope.launch {
                try {
                    // Enables the first menu item while the site key is valid
                    store
                        .sharedFlow
                        .map { validSiteKeySelector(it) }
                        .distinctUntilChanged()
                        .collect {
                            // Reading the items at collect time means the copy keeps any other
                            // changes made to the item since bind.
                            val items = itemsSelector(store.state)
                            val menuItem = items.firstOrNull()
                            // With no items, for example after unbindView cleared them, the
                            // validity change is ignored.
                            if (menuItem != null) {
                                val copy = menuItem.copy(enabled = it)
                                val action = MenuAction.UpdateItem(copy)
                                store.dispatch(action)
                            }
                        }
                } catch (e: Exception) {
                    // Any exception ends the collection. From then on the item's enabled flag no
                    // longer follows validity.
                    logger.error(e)
                }
            }
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    public fun unbindView() {
        super.detach()
        // An empty list removes the reset item. dispatchLoadAction rebuilds it on the next
        // bindView or onResume.
        val action = MenuAction.SetItems(listOf())
        store.dispatch(action)
    }

    public override fun onUpdate(siteKey: SiteKey) {
        // Only the store is updated. The config field that bindView set on the view is not
        // refreshed here.
        val action = SdkConfigAction.SetSiteKey(siteKey)
        val store = store
        store.dispatch(action)
    }

    override fun onResume() {
        // This replaces the item, enabled from the current site-key validity.
        dispatchLoadAction()
    }

    private fun refreshState() {
        view?.reset()
        // The initializer is built from the config before Reset is dispatched, so it reflects the
        // config as it stood when the item was submitted.
        val initializer = createInitializer(configSelector(store.state))
        store.dispatch(initializer)
        store.dispatch(SdkConfigAction.Reset)
    }
}
