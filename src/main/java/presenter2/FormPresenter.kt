/*
 * Feeds a configuration-success view from the store. Attaching a view starts a coroutine that
 * collects the store's shared flow, maps each state to a header and message pair through the
 * selectors, and passes them to the view. Failures are logged and dispatched as an error action,
 * with any throwable that is not an MxoException wrapped in one. On detach the base class detaches
 * first and a reset action is dispatched afterwards.
 */
package presenter2

import app.convert.MxoException
import configurationsuccess.ConfigurationAction
import configurationsuccess.ConfigurationSuccessSelectors.headerSelector as currentHeader
import configurationsuccess.ConfigurationSuccessSelectors.messageSelector as currentMessage
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.logging3.Logger2 as Logger
import app.message2.showMxoError
import app.navigation.NavigationAction
import presentation.BasePresenter
import store.EmptyStore

class FormPresenter(
    private val store: EmptyStore,
    coroutineDispatchers: CoroutineDispatchers,
    logger: Logger
) :
    BasePresenter<CaptureConfigurationSuccessView>(coroutineDispatchers,logger),
    CaptureConfigurationSuccessPresenter {

    fun bindView(theView: CaptureConfigurationSuccessView) {
        super.attachView(theView = theView)
        try{
            // The outer try covers only starting the coroutine; failures during collection are
            // handled by the inner catch blocks.
            scope.launch {
                try {
                    store.sharedFlow
                        .map { state -> currentHeader(state) to currentMessage(state) }
                        .collect { (head, mess) ->
                            view?.showContent(head, mess)
                        }
                } catch (e: CancellationException) {
                    // Rethrowing cancellation lets the coroutine stop normally when the scope is
                    // cancelled; without it the catch-all below would log the cancellation and
                    // dispatch it as an error.
                    throw e
                } catch (e: Throwable) {
                    logger.error(e)
                    (e as? MxoException)?.let { mxExcep ->
                        store.dispatch(showMxoError(mxExcep))
                    } ?: store.dispatch(showMxoError(MxoException(e)))
                }
            }
        }catch (e: Throwable){
            logger.error(e)
            (e as? MxoException)?.let { mxExcep ->
                store.dispatch(showMxoError(mxExcep))
            } ?: store.dispatch(showMxoError(MxoException(e)))
        }
    }

    override fun clearNavigationStack() {
        try {
            store.dispatch(NavigationAction.UpdateNavigationStack(stack = null))
        } catch (e:Exception){
            logger.error(e)
            (e as? MxoException)?.let { mxExcep ->
                store.dispatch(showMxoError(mxExcep))
            } ?: store.dispatch(showMxoError(MxoException(e)))
        }
    }

    override fun attachView(view: CaptureConfigurationSuccessView) {
        // Every attach goes through bindView, so attaching always starts a new collection.
        bindView(theView = view)
    }

    override fun detachView() {
        super.detachView()
        // Clearing the configuration state on detach means the next attach starts from reset
        // state.
        store.dispatch(ConfigurationAction.ResetAction)
    }
}
