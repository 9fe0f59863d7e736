package interceptors

import store.Reducer
import store.Store

/**
 * Creates a store from its reducer and its first state.
 */
fun interface Dispatcher {
    fun dispatch(reducer: Reducer<Any>, preloadedState: Any?): Store
}
