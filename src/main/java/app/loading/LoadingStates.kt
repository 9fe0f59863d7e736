package app.loading

import com.zalbetia.mxo.internal.designtime.ui.loading.LoadingState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * The key under which [LoadingState] is stored in a [MapState].
 */
private val stateKey = LoadingState::class.simpleName!!

/**
 * Registers the LoadingState reducer with this ReducerHolder under [stateKey].
 * The holder's current reducer runs first; the LoadingState entry of its resulting [MapState] is then reduced.
 */
internal fun ReducerHolder.register() {
    // Registering twice under the same key fails this require with IllegalArgumentException
    // instead of reducing the entry twice.
    val key = stateKey
    val loadingReducer = reducer()
    require(keys.add(key)) { "Key $key has already been added." }
    val previous = rootReducer
    // The earlier root reducer runs first and must return a non-null MapState, or the throw or
    // cast below fails.
    rootReducer = Reducer { state, action ->
        val mapState = (previous.invoke(state, action)
            ?: throw IllegalArgumentException("expected state returned for map based state")) as MapState
        // A missing or non-LoadingState entry reaches the reducer as null.
        mapState.setEntry(key, loadingReducer.invoke(mapState.copyEntries()[key] as? LoadingState, action))
        mapState
    }
}

/**
 * Access the LoadingState held in this MapState.
 *
 * @return           The LoadingState from the map with key stateKey, or null
 */
public fun MapState.loadingStateOf(): LoadingState? = copyEntries()[stateKey] as? LoadingState

/**
 * Reducer that applies [reduce] to the LoadingState.
 */
public fun reducer(): Reducer<LoadingState> = Reducer { state, action -> reduce(state, action) }

/**
 * Adds or removes a loading key for [AdminEvent] actions; any other action leaves the state unchanged.
 * An empty key set is stored as null.
 */
private fun reduce(state: LoadingState?, action: Any): LoadingState? =
    if (action is AdminEvent) {
        val loadingState: LoadingState = state ?: LoadingState()
        // Copies the keys so the previous state's set is never mutated.
        val activeKeys: MutableSet<Any> = loadingState.activeKeys?.toMutableSet() ?: mutableSetOf()

        val updatedState = when (action) {
            is AdminEvent.AddLoadingKey -> loadingState.copy(activeKeys.apply { add(action.key) })
            is AdminEvent.RemoveLoadingKey -> loadingState.copy(
                activeKeys.apply { remove(action.key) }.takeIf { it.isNotEmpty() }
            )
        }
        updatedState ?: state
    } else {
        state
    }
