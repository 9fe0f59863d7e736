/*
 * Keeps a one-item menu in the store in step with whether feature yields a value for the store's
 * state. On attach it publishes the item, then watches the store's shared flow to flip the item's
 * enabled flag; on detach it clears the menu. Choosing the item dispatches Reset and then
 * selectAttributeType. Each failure is logged and dispatched as an error dialog, passing an
 * MxoException as is and wrapping any other exception in one.
 */
package app.session.presenter

import app.convert.MxoException
import dispatchers.CoroutineDispatchers
import app.customer.ElveLor
import app.elvelor.ElveLorAction
import app.elvelor.ElveLorCreateFeature.feature
import app.elvelor.ElveLorCreateThunks.selectAttributeType
import app.ids.StringIds
import app.logging3.Logger2
import app.menu.MenuItem as MenuItem2
import app.message2.showMxoError as showErrorDialog
import presentation.BasePresenter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.MenuAction as MenuStateAction
import menu.state.itemsSelector
import store.EmptyStore

class SessionPresenter(
        private val store: EmptyStore,
        logger: Logger2,
        coroutineDispatchers: CoroutineDispatchers
) : BasePresenter<ElveLorCreateView>(coroutineDispatchers, logger),
        ElveLorCreatePresenter {

    /**
     * The value is read before Reset is dispatched, so selectAttributeType receives the value held
     * before the reset.
     */
    private fun refreshState() {
        try {
            with(store) {
                val attribute = feature(state)
                dispatch(ElveLorAction.Reset)
                dispatch(selectAttributeType(attribute))
            }
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let { store.dispatch(showErrorDialog(it)) }
                    ?: store.dispatch(showErrorDialog(MxoException(e)))
        }
    }

    /**
     * SetItems replaces the whole list; the item starts enabled only when feature yields a
     * non-null value for the current state, and its action calls refreshState.
     */
    private fun publishContent() {
        try {
            store.dispatch(MenuStateAction.SetItems(listOf(MenuItem2(
                    StringIds.menuItemLabel,
                    feature(store.state) != null,
                    { refreshState() }
            ))))
        } catch (e: Throwable) {
            logger.error(e)
            (e as? MxoException)?.let { store.dispatch(showErrorDialog(it)) }
                    ?: store.dispatch(showErrorDialog(MxoException(e)))
        }
    }

    override fun attach(theView: ElveLorCreateView) {
        super.attach(theView)
        try {
            publishContent()
            // launch returns at once, so errors thrown while collecting are caught by the inner
            // handler, not the outer one.
            scope.launch {
                try {
                    // Enable the menu item only while an attribute is selected
                    store.sharedFlow
                            .map { feature(it) }
                            .map { it != null }
                            .distinctUntilChanged()
                            .collect { isSelected ->
                                itemsSelector(store.state).firstOrNull()?.let {
                                    // Because of distinctUntilChanged, UpdateItem is dispatched
                                    // only when the selected flag flips; if the menu list is
                                    // empty, nothing is dispatched.
                                    store.dispatch(MenuStateAction.UpdateItem(it.copy(enabled = isSelected)))
                                }
                            }
                } catch (e: Throwable) {
                    logger.error(e)
                    (e as? MxoException)?.let { store.dispatch(showErrorDialog(it)) }
                            ?: store.dispatch(showErrorDialog(MxoException(e)))
                }
            }
        } catch (e: Throwable) {
            logger.error(e)
            (e as? MxoException)?.let { store.dispatch(showErrorDialog(it)) }
                    ?: store.dispatch(showErrorDialog(MxoException(e)))
        }
    }

    override fun dispatchAction(attribute: ElveLor?) {
        try {
            store.dispatch(ElveLorAction.UpdateElveLorToCreate(attribute))
        } catch (e: Exception) {
            logger.error(e)
            (e as? MxoException)?.let { store.dispatch(showErrorDialog(it)) }
                    ?: store.dispatch(showErrorDialog(MxoException(e)))
        }
    }

    override fun reload() = publishContent()

    /**
     * Dispatches an empty list, removing the item that attach published.
     */
    override fun detach() {
        super.detach()
        store.dispatch(MenuStateAction.SetItems(emptyList()))
    }
}
