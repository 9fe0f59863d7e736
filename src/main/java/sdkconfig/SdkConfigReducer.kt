/*
 * Adds an SdkConfigState slice to a map-based store by wrapping the root reducer, and reads it
 * back by its class-name key; Reset makes the slice null.
 */
package sdkconfig

import com.zalbetia.mxo.internal.designtime.sdkconfig.state.SdkConfigState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val stateKey = SdkConfigState::class.simpleName!!

/**
 * Registers the [SdkConfigState] reducer under its own key of the map based state.
 */
fun ReducerHolder.registerKeyReducer() {
  val key = stateKey
  val keyReducer = reducer()
  // Registering twice throws, because the add returns false for a key already present.
  require(registeredKeys.add(key)) { "Key $key has already been added." }
  val previousReducer = rootReducer
  // The previous root reducer runs first and must return a map; the slice is then written into
  // that same map.
  rootReducer = Reducer { mapState: MapState?, action: Any ->
    val newState = previousReducer.invoke(mapState, action)
      ?: throw IllegalArgumentException("expected state returned for map based state")
    newState.put(key, keyReducer.invoke(newState.copyEntries()[key] as? SdkConfigState, action))
    newState
  }
}

fun MapState.selectState(): SdkConfigState? =
  this.copyEntries()[stateKey] as? SdkConfigState

/**
 * Reducer command that computes a new [SdkConfigState] based on
 * [SdkConfigAction]s processed.
 */
fun reducer() = Reducer { state: SdkConfigState?, action ->
  when (action) {
    is SdkConfigAction -> {
      // A missing slice starts from a default state, so the first SetSiteKey yields a state
      // holding only that key.
      val runtimeState = state ?: SdkConfigState()
      when (action) {
        is SdkConfigAction.SetCurrentConfiguration ->
          runtimeState.copy(
            siteKey = action.config?.siteKey,
            touchpoint = action.config?.touchpoint,
            thinstance = action.config?.thinstance,
          )

        is SdkConfigAction.SetSiteKey ->
          runtimeState.copy(siteKey = action.siteKey)

        is SdkConfigAction.Reset ->
          null
      }
    }

    else -> when {
      action is SdkConfigAction.Reset -> null
      else -> state
    }
  }
}
