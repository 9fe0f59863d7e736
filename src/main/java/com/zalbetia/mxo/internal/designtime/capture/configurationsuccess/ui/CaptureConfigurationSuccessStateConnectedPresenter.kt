/*
 * Drives the capture configuration success view from the store. On attach it collects the store's
 * shared flow, derives a header and message from each state, and hands both to the view. Any
 * failure is logged and dispatched as an error action, and a throwable that is not an MXOException
 * is first wrapped in one. Dismissing dispatches a reset, and detaching returns the mode to its
 * default.
 */
package com.zalbetia.mxo.internal.designtime.capture.configurationsuccess.ui

import captureconfiguration.CaptureConfigurationAction.ResetAction
import capturesuccess.ConfigurationSuccessPresenter
import capturesuccess.ConfigurationSuccessView
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.capture.configurationsuccess.state.header
import com.zalbetia.mxo.internal.designtime.capture.configurationsuccess.state.message
import com.zalbetia.mxo.internal.designtime.ui.message.showErrorAction
import store.EmptyStore as FlowStore
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import mode.ModeAction
import presentation.BasePresenter

internal class CaptureConfigurationSuccessStateConnectedPresenter(
    private val store: FlowStore,
    coroutineDispatchers: CoroutineDispatchers,
    logger: Logger,
) : BasePresenter<ConfigurationSuccessView>(coroutineDispatchers, logger),
    ConfigurationSuccessPresenter {
    override fun attach(theView: ConfigurationSuccessView) {
        // The base attach runs before the collection is launched, because the collector reads the
        // view and scope that the base presenter provides.
        super.attach(theView)

        try {
            scope.launch {
                try {
                    store.sharedFlow
                        .map { state -> header(state) to message(state) }
                        .collect { labels ->
                            view?.showLabels(
                                headerText = labels.first,
                                messageText = labels.second,
                            )
                        }
                } catch (ex: CancellationException) {
                    // Cancellation is rethrown so that stopping the collection ends the coroutine
                    // normally instead of being logged and shown as an error.
                    throw ex
                } catch (ex: Throwable) {
                    logger.log(ex)
                    // Falls back to a wrapped error when the exception is no MXOException or its error was not dispatched
                    (ex as? MXOException)?.let { store.dispatch(it.showErrorAction()) }
                        ?: store.dispatch(MXOException(throwable = ex).showErrorAction())
                }
            }
        } catch (ex: Throwable) {
            // This outer catch only sees failures from launching the coroutine; errors raised
            // during collection are handled by the inner catch.
            logger.log(ex)
            (ex as? MXOException)?.let { store.dispatch(it.showErrorAction()) }
                ?: store.dispatch(MXOException(throwable = ex).showErrorAction())
        }
    }

    override fun onDismiss() {
        try {
            // A null payload is passed to the reset.
            store.dispatch(ResetAction(null))
        } catch (ex: Exception) {
            logger.log(ex)
            (ex as? MXOException)?.let { store.dispatch(it.showErrorAction()) }
                ?: store.dispatch(MXOException(throwable = ex).showErrorAction())
        }
    }

    override fun onDetach() {
        super.onDetach()
        // This dispatch runs after the base detach has finished.
        store.dispatch(ModeAction.ReturnToDefault)
    }
}
