package com.zalbetia.mxo.internal.designtime.ui

import presentation.BasePresenter
import presentation.BaseView
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2
import messaging.MessagePresenter
import message.MessageView
import app.message2.MessageAction
import messagestate.selector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import store.EmptyStore

/**
 * The [MessagePresenterImpl] is responsible for binding the [EmptyStore] and
 * passing its state to the [MessageView].
 */
class MessagePresenterImpl(
    private val store: EmptyStore,
    coroutineDispatchers: CoroutineDispatchers,
    logger: Logger2
) : MessagePresenter, BasePresenter<MessageView>(
    dispatchers = coroutineDispatchers,
    logger = logger
) {

    /**
     * Binds this view to a presenter and begins updating the view based on the
     * contents of the store's state flow.
     *
     * @param view A [MessageView] that will be bound to the [MessagePresenter].
     */
    override fun attach(view: BaseView) {
        // Any view that is not a [MessageView] throws ClassCastException here.
        bindView(view as MessageView)
    }

    /**
     * Binds this view to a presenter and begins updating the view based on the
     * contents of the store's state flow.
     *
     * @param theView A [MessageView] that will be bound to the [MessagePresenter].
     */
    fun bindView(theView: MessageView) {
        super.attach(theView)

        try {
            scope.launch {
                // flowOn moves only the upstream map onto the main dispatcher; the collect block
                // keeps running in the scope's own context. A null message destroys the view
                // instead of showing it.
                store.sharedFlow
                    .map { state -> selector(state) }
                    .flowOn(dispatchers.main)
                    .distinctUntilChanged()
                    .collect { message ->
                        if (message != null) {
                            view?.show(
                                message = message.message,
                                title = message.title,
                                positiveText = message.positiveText,
                                negativeText = message.negativeText
                            )
                        } else {
                            view?.destroy()
                        }
                    }
            }
        } catch (e: Throwable) {
            logger.error(e)
        }
    }

    /**
     * Callback for when the positive button is clicked on the [MessageView].
     *
     * @see [MessageView.show]
     */
    override fun onConfirm() {
        // The message must be read before dismiss() dispatches ClearMessage, so the click handler
        // is taken from the state it was shown with.
        val message = selector(store.state)
        message?.onPositiveClick?.invoke()
        dismiss()
    }

    /**
     * Callback for when the negative button is clicked on the [MessageView].
     *
     * @see [MessageView.show]
     */
    override fun onCancel() {
        val message = selector(store.state)
        message?.onNegativeClick?.invoke()
        dismiss()
    }

    /**
     * This will dismiss the [MessageView] from being shown.
     */
    override fun dismiss() {
        store.dispatch(MessageAction.ClearMessage)
    }

    override fun detach() {
        super.detach()
        // Detaching also dispatches ClearMessage, so the message is not left in the store while no
        // view is bound to show it.
        dismiss()
    }

}
