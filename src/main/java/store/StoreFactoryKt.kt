/*
 * Builds a store by letting the interceptor wrap a factory that creates a LockedStore, then
 * dispatches StoreInitState.InitState once so the reducers can produce the first state.
 */
package store

import interceptors.Interceptor
import app.logging3.Logger2

fun createStore(
    initialState: Any?,
    defaultState: Any?,
    logger: Logger2,
    throwOnError: Boolean,
    reducer: Reducer<Any>,
    enhancer: Interceptor
): Store {
    return enhancer
        .applyTo { nextReducer, state -> wrapReducer(logger, throwOnError, defaultState, nextReducer, state) }
        .dispatch(reducer, initialState)
        .also { lockedStore -> lockedStore.dispatch(StoreInitState.InitState) }
}

private fun wrapReducer(
    logger: Logger2, throwOnError: Boolean, defaultState: Any?, nextReducer: Reducer<Any>, state: Any?
): Store = LockedStore(nextReducer, state, logger, throwOnError, defaultState)
