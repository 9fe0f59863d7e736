package store

import interceptors.Interceptor2
import app.logging3.Logger2

fun createStore(
    initialState: Any?,
    defaultState: Any?,
    logger: Logger2,
    throwOnError: Boolean,
    reducer: Reducer<Any>,
    enhancer: Interceptor2
): Store {
    // The enhancer wraps creation; the innermost store is always a LockedStore.
    return enhancer
        .intercept { nextReducer, state -> wrapReducer(logger, throwOnError, defaultState, nextReducer, state) }
        .create(reducer, initialState)
        .also { lockedStore -> lockedStore.dispatch(StoreAction.InitState) }
}

private fun wrapReducer(
    logger: Logger2, throwOnError: Boolean, defaultState: Any?, nextReducer: Reducer<Any>, state: Any?
): Store = LockedStore(nextReducer, state, logger, throwOnError, defaultState)
