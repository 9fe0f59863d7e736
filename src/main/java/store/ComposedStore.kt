/*
 * Wraps a store built by the given Dispatcher so that each dispatched action runs through the
 * bound middleware handlers in array order before reaching that store, while state and
 * subscriptions go straight to the inner store.
 */
package store

import middleware.Middleware as Binder
import interceptors.Dispatcher

class ComposedStore(
    creator: Dispatcher,
    reducer: Reducer<Any>,
    preloadedState: Any?,
    middlewares: Array<out Binder>
) : Store {
    /**
     * The inner store that actually holds state; every middleware chain ends by dispatching into
     * it.
     */
    private val store = creator.dispatch(reducer, preloadedState)

    // chain the middlewares from last to first, ending at the store itself
    private val dispatcher = middlewares
        .map { it.bind(this) }
        .foldRight<Binder.Handler, ActionDispatcher>(
            store
        ) { current, next ->
            ActionDispatcher { action -> dispatchThrough(current, next, action) }
        }

    private fun dispatchThrough(
        current: Binder.Handler,
        next: ActionDispatcher,
        action: Any
    ) = current.apply(next, action)

    override val state: MapState?
        get() = store.state

    /**
     * With middlewares [a, b], a's handler gets b's wrapper as next, and b's handler gets the
     * inner store.
     */
    override fun dispatch(action: Any): Any = dispatcher.dispatch(action)

    @Throws(StoreException::class)
    override fun subscribe(subscriber: Store.Subscriber): Store.Unsubscriber =
        store.subscribe(subscriber)
}
