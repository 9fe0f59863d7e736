/*
 * Bridges an admin-config view and a store by turning the view's callbacks into store dispatches.
 * On attach, it clears the error state and starts a coroutine that mirrors the store's
 * logging-to-file flag into the view's enabled state. Coroutine failures are logged rather than
 * rethrown.
 */
package com.zalbetia.mxo.internal.designtime.adminconfig.ui

import adminconfigview.AdminConfigStateActionListener
import adminconfigview.AdminConfigStateConnected
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.adminconfig.state.AdminConfigStateAction
import com.zalbetia.mxo.internal.designtime.adminconfig.state.isLoggingToFileSelector
import com.zalbetia.mxo.internal.designtime.adminconfig.state.shareLogFilesAction
import com.zalbetia.mxo.internal.designtime.ui.message.showErrorAction
import store.EmptyStore as FlowStore
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAdminConfig
import dismiss.ConfigDismissAction
import dispatchers.CoroutineDispatchers
import errorstate.ErrorStateAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import presentation.BasePresenter

internal class AdminConfigStateConnectedPresenter(
    private val store: FlowStore,
    logger: Logger,
    epicDispatchers: CoroutineDispatchers,
) :
    BasePresenter<AdminConfigStateConnected>(epicDispatchers, logger),
    AdminConfigStateActionListener {
    override fun onShareLog() {
        try {
            // The flow returned by dispatch is collected only to run it, and its Boolean values
            // are discarded. The inner catch handles failures while collecting; the outer catch
            // covers only failures while launching.
            scope.launch {
                try {
                    @Suppress("UNCHECKED_CAST")
                    (store.dispatch(shareLogFilesAction()) as Flow<Boolean>).collect()
                } catch (e: Throwable) {
                    logger.logException(e)
                }
            }
        } catch (e: Exception) {
            logger.logException(e)
        }
    }

    override fun setShareLogEnabled(isEnabled: Boolean) {
        store.dispatch(AdminConfigStateAction.SetShareLogEnabled(isEnabled))
    }

    override fun onDismiss() {
        store.dispatch(ConfigDismissAction.create())
    }

    override fun onErrorRetry() {
        // Retrying means dispatching the empty error list again, through the same path that attach
        // uses.
        reportError()
    }

    override fun attach(theView: AdminConfigStateConnected) {
        super.attach(theView)
        try {
            reportError()
            scope.launch {
                launch {
                    try {
                        // Each store state is reduced to one flag, and distinctUntilChanged
                        // forwards only changes. For example, the states true, true, false lead to
                        // two setEnabled calls.
                        store.sharedFlow.map {
                            isLoggingToFileSelector(it)
                        }.distinctUntilChanged().collect {
                            // The safe call drops updates while no view is attached.
                            view?.setEnabled(it)
                        }
                    } catch (e: Throwable) {
                        logger.logException(e)
                    }
                }
            }
        } catch (e: Exception) {
            logger.logException(e)
        }
    }

    // Clears the error state; if that fails, the failure is logged and shown as an error message.
    private fun reportError() {
        try {
            store.dispatch(ErrorStateAction.Update(listOf()))
        } catch (e: Throwable) {
            logger.error(
                SystemCodeAdminConfig.UNHANDLED_EXCEPTION_THROWN,
                e
            )
            // An MXOException's own error action is tried first, and it is wrapped only when that
            // dispatch returns null. Any other throwable is always wrapped.
            if (e !is MXOException || store.dispatch(e.showErrorAction()) == null)
                store.dispatch(MXOException(e).showErrorAction())
        }
    }
}
