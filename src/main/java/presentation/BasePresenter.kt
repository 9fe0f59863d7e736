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
    protected val dispatchers: CoroutineDispatchers,
    protected val logger: Logger2,
) {
    protected val scope: CoroutineScope = CoroutineScope(dispatchers.main + SupervisorJob())

    protected var view: V? = null

    /**
     * Takes any view, as the presenters' own attach overloads hand it on; it must be a [V].
     */
    @Suppress("UNCHECKED_CAST")
    open fun attach(theView: Any) {
        view = theView as V
    }

    open fun attachView(theView: Any) = attach(theView)

    open fun detachView() = detach()

    /** Stops the work started for the view, as [detach] does; the presenters add their own clearing. */
    open fun reset() = detach()

    open fun onDetach() = detach()

    /**
     * Forgets the view and cancels the work started for it; the presenter can be attached again.
     */
    open fun detach() {
        view = null
        scope.coroutineContext.cancelChildren()
    }
}
