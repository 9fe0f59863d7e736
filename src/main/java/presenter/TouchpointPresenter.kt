/*
 * Drives the admin configuration view through an EmptyStore. It clears the menu items on attach
 * and on refresh, and it mirrors the second flag from the store's shared flow onto the view's
 * enabled state. Load, log-to-file and enabled-flag requests are forwarded as dispatched actions,
 * and coroutine errors are logged, not rethrown.
 */
package presenter

import app.adminconfig.createServiceFactory
import app.adminconfig.LogFileAction
import app.adminconfig.secondFlagSelector
import presentation.BasePresenter
import app.convert.MxoException
import dispatchers.CoroutineDispatchers
import app.errors.ErrorCode as Entity
import app.logging3.Logger2
import app.message2.showMxoError
import bootstrap.StateLoaderMiddleware
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.MenuAction
import store.EmptyStore

class TouchpointPresenter(
    private val store: EmptyStore,
    logger: Logger2,
    epicDispatchers: CoroutineDispatchers
) : BasePresenter<AdminConfigView>(epicDispatchers, logger), AdminConfigPresenter {

    private fun initialize() {
        try {
            store.dispatch(MenuAction.SetItems(emptyList()))
        } catch (ex: Throwable) {
            logger.log(Entity.UNHANDLED_EXCEPTION_THROWN, ex)

            // An MxoException is shown as it is. Any other throwable, or an MxoException whose
            // show dispatch returns null, is wrapped in a new MxoException and shown.
            if (ex !is MxoException ||
                store.dispatch(showMxoError(ex)) == null
            ) {
                store.dispatch(
                    showMxoError(
                        MxoException(ex)
                    )
                )
            }
        }
    }

    override fun attachView(theView: AdminConfigView) {
        super.attachView(theView)

        try {
            initialize()

            scope.launch {
                launch {
                    try {
                        // States yielding true, true, false call setEnabled(true) and then
                        // setEnabled(false). While no view is attached, the call is skipped.
                        store.sharedFlow
                            .map { secondFlagSelector(it) }
                            .distinctUntilChanged()
                            .collect { view?.setEnabled(it) }
                    } catch (throwable: Throwable) {
                        logger.error(throwable)
                    }
                }
            }
        } catch (exception: Exception) {
            logger.error(exception)
        }
    }

    override fun loadState() {
        store.dispatch(StateLoaderMiddleware.middleware())
    }

    override fun setLogToFileEnabled(enabled: Boolean) {
        store.dispatch(LogFileAction.SetLogToFileEnabled(enabled))
    }

    override fun refresh() {
        initialize()
    }

    override fun observeEnabledFlag() {
        try {
            scope.launch {
                try {
                    // The dispatch result is collected without handling its values. The erased
                    // cast checks only that it is a Flow, so a non-Flow result throws a
                    // ClassCastException, which is logged below.
                    createServiceFactory()
                        .let { store.dispatch(it) }
                        .let { it as Flow<Boolean> }
                        .collect()
                } catch (ex: Throwable) {
                    logger.error(ex)
                }
            }
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }
}
