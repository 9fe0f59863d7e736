package presentation

import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * The base of the admin mode's presenters: the [view] attached to it, a [scope] on the main
 * dispatcher for the work it runs for that view, and the [logger].
 */
abstract class BasePresenter<V>(
    coroutineDispatchers: CoroutineDispatchers,
    protected val logger: Logger2,
) {
    protected val scope: CoroutineScope = CoroutineScope(coroutineDispatchers.main + SupervisorJob())

    protected var view: V? = null

    open fun attach(theView: V) {
        view = theView
    }

    open fun attachView(theView: V) = attach(theView)

    /**
     * Forgets the view and cancels the work started for it; the presenter can be attached again.
     */
    open fun detach() {
        view = null
        scope.coroutineContext.cancelChildren()
    }
}
