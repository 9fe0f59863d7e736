/*
 * Holds the root reducer and the used slice keys; the default reducer copies the state or creates
 * an empty one.
 */
package store

class ReducerHolder {
    val keys = mutableSetOf<String>()
    var reducer: Reducer<MapState> = Reducer { state, _ -> state?.copyWith() ?: MapState() }

    val registeredKeys get() = keys

    var rootReducer: Reducer<MapState>
        get() = reducer
        set(value) {
            reducer = value
        }
}
