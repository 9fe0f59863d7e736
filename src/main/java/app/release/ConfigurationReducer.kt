/*
 * Keeps a ConfigurationState inside the map-based store state, keyed by that class's simple name.
 * install claims the key and chains a reducer after the existing one, so each action first passes
 * through the earlier reducers and then updates this slot. reduce replaces the configuration on
 * ClearWorkspace and keeps it for other actions.
 */
package app.release

import com.zalbetia.mxo.internal.configuration.ConfigurationState
import store.MapState
import store.Reducer
import store.ReducerHolder

internal object ConfigurationReducer {
    private val stateKey: kotlin.String = ConfigurationState::class.simpleName!!

    internal fun ReducerHolder.install() {
        val key: kotlin.String = stateKey
        val configReducer: Reducer<ConfigurationState?> = reducer()
        // Installing twice on the same holder throws, since the key set already holds this name.
        if (!keys.add(element = key)) {
            throw IllegalArgumentException("Key $key has already been added.")
        }
        val previous: Reducer<MapState> = reducer
        // The earlier reducer must return a state; a null result throws instead of being replaced
        // with a new map.
        reducer = (
            Reducer { state: MapState?, action: Any ->
                previous(state, action)?.let { mapState: MapState ->
                    val existing: ConfigurationState? = mapState.copyEntries()[key] as? ConfigurationState
                    val reduced: ConfigurationState? = configReducer(
                        existing,
                        action
                    )
                    // The map is updated in place and the same instance is returned, so no copy of
                    // the map is made.
                    mapState.putValue(
                        key = key,
                        value = reduced
                    )
                    mapState
                } ?: throw IllegalArgumentException("expected state returned for map based state")
            }
        )
    }

    internal fun reducer(): Reducer<ConfigurationState?> = Reducer { currentState: ConfigurationState?, action: Any ->
        reduce(
            currentState = currentState,
            action = action
        )
    }

    /**
     * A non-AppAction returns the current state, even null; an AppAction first turns a null state
     * into a default ConfigurationState.
     */
    private fun reduce(currentState: ConfigurationState?, action: Any): ConfigurationState? = when (val appAction: AppAction? = action as? AppAction) {
        null -> {
            currentState
        }

        else -> {
            (
                currentState
                    ?: ConfigurationState()
            ).let { state: ConfigurationState ->
                when (appAction) {
                    is AppAction.ClearWorkspace -> state.copy(configuration = appAction.configuration)
                    AppAction.Reset -> state
                    else -> state
                }
            }
        }
    }

    /**
     * Returns null when the slot is absent or holds another type.
     */
    internal fun MapState.getConfigurationState(): ConfigurationState? = this.copyEntries()[stateKey] as? ConfigurationState
}
