package store

/**
 * Registers [slice] as the reducer of the state of type [T], kept in the map state under the
 * class's simple name, after the reducers registered before it.
 */
inline fun <reified T : Any> ReducerHolder.registerSlice(slice: Reducer<T>) {
    val key = T::class.simpleName!!
    require(keys.add(key)) { "Key $key has already been added." }
    val previous = reducer
    reducer = Reducer { state, action ->
        val newState = previous(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")
        newState.putValue(key, slice(newState.copyEntries()[key] as? T, action))
        newState
    }
}

/**
 * The state of type [T] that [registerSlice] keeps, or null.
 */
inline fun <reified T : Any> MapState.slice(): T? = copyEntries()[T::class.simpleName!!] as? T
