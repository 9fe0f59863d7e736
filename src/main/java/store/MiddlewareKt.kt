package store

import middleware.Middleware as Binder
import interceptors.Dispatcher
import interceptors.Interceptor

/**
 * Each store built through the returned interceptor passes actions through the binders in the
 * given order before the inner store.
 */
fun applyMiddleware(vararg middlewares: Binder): Interceptor =
    object : Interceptor {
        override fun applyTo(
            nextCreator: Dispatcher,
        ): Dispatcher =
            wrapCreator(middlewares, nextCreator)
    }

/**
 * With no binders, dispatch goes straight to the store built by nextCreator.
 */
private fun wrapCreator(
    middlewares: Array<out Binder>,
    nextCreator: Dispatcher
): Dispatcher =
    Dispatcher { reducer, preloadedState ->
        createDispatcher(nextCreator, middlewares, reducer, preloadedState)
    }

// create a new store with the original creator whose dispatch
// goes through the middlewares before reaching that store
private fun createDispatcher(
    nextCreator: Dispatcher,
    middlewares: Array<out Binder>,
    reducer: Reducer<Any>,
    preloadedState: Any?
): Store =
    ComposedStore(
        nextCreator,
        reducer,
        preloadedState,
        middlewares
    )
