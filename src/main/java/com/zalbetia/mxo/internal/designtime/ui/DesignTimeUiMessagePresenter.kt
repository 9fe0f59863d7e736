/*
 * Shows the store's current message on an attached message view and turns the view's button
 * presses into store actions. Attaching starts a collector that shows or destroys the view. Both
 * button handlers and detach end by dispatching a clear action.
 */
package com.zalbetia.mxo.internal.designtime.ui

import app.message2.MessageAction
import app.message2.selector as messageStateSelector
import store.EmptyStore as FlowStore
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import messaging.MessagePresenter
import messaging.MessageView
import presentation.BasePresenter
import presentation.BaseView

internal class DesignTimeUiMessagePresenter(
    private val store: FlowStore,
    coroutineDispatchers: CoroutineDispatchers,
    logger: Logger
) : BasePresenter<MessageView>(coroutineDispatchers, logger), MessagePresenter {

    override fun attach(view: BaseView) = attachView(view as MessageView)

    fun attachView(theView: MessageView) {
        super.attach(theView)
        try {
            // flowOn moves only the store flow and the selector onto the IO dispatcher, so
            // distinctUntilChanged and collect stay on the scope's dispatcher and the view updates
            // only when the selected message changes.
            scope.launch {
                store.sharedFlow
                    .map { messageStateSelector(it) }
                    .flowOn(dispatchers.io)
                    .distinctUntilChanged()
                    .collect { if (it != null) {
                        view?.show(it.message, it.title, it.primaryLabel, it.secondaryLabel)
                    } else {
                        // A null selection means no message is pending, so the view is removed
                        // instead of being shown empty.
                        view?.destroy()
                    }}
            }
        } catch (e: Throwable) {
            logger.error(e)
        }
    }

    override fun dismiss() {
        store.dispatch(MessageAction.ClearMessage)
    }

    override fun invokePrimaryAction() {
        // The callback is read from the current state before dismiss runs, because the clear
        // action takes the message out of the state.
        messageStateSelector(store.state)?.onPrimary?.invoke()
        dismiss()
    }

    override fun invokeSecondaryAction() {
        messageStateSelector(store.state)?.onSecondary?.invoke()
        dismiss()
    }

    override fun detach() {
        super.detach()
        dismiss()
    }
}
