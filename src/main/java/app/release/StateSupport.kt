/*
 * Stores the tracking configuration in map-based state under its class's simple name. install()
 * chains a reducer after the holder's existing one; each action then updates that entry, which
 * stateOf reads back.
 */
package app.release

import store.MapState
import store.Reducer
import store.ReducerHolder

private val simpleName = AutomaticInteractionTrackingConfiguration::class.simpleName!!

// Registers the configuration reducer under its own key of the map-based state.
fun ReducerHolder.install() {
  val nested = reducer()
  // Fails on a second install for the same key, so the reducer is never wrapped twice.
  if (!this.keys.add(simpleName)) {
    throw IllegalArgumentException("Key $simpleName has already been added.")
  } else {
    val previous = this.reducer
    this.reducer = Reducer { state, action ->
      val mapState = (previous.invoke(state, action)
        ?: throw IllegalArgumentException("expected state returned for map based state")) as MapState
      val key = simpleName
      // Missing or non-configuration entries read as null; reduce then returns null unless the
      // action carries a configuration.
      val currentState = (mapState.copyEntries().get(key) as? AutomaticInteractionTrackingConfiguration)
      mapState.putValue(key, nested.invoke(currentState, action))
      mapState
    }
  }
}

fun reducer(): Reducer<AutomaticInteractionTrackingConfiguration> = Reducer { state, action ->
  reduce(
    state, action,
  )
}

private fun reduce(
  state: AutomaticInteractionTrackingConfiguration?,
  action: Any,
): AutomaticInteractionTrackingConfiguration? {
  return if (action is EventFilter.ConfigurationAction) action.configuration.copy() else state
}

val MapState.stateOf: AutomaticInteractionTrackingConfiguration?
  get() {
    return this.copyEntries()[simpleName] as? AutomaticInteractionTrackingConfiguration
  }
