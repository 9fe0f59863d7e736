/*
 * Keeps the configuration-success slice of a map-based store state under the state class's simple
 * name. registerReducer runs the slice reducer after the reducer the holder already had.
 * createReducer builds that slice reducer, and selectState reads the same entry back out.
 */
package configurationsuccess

import com.zalbetia.mxo.internal.designtime.capture.configurationsuccess.state.CaptureConfigurationSuccessState
import configurationsuccess.ConfigurationAction.HeaderAction
import configurationsuccess.ConfigurationAction.MessageAction
import configurationsuccess.ConfigurationAction.ResetAction
import store.MapState
import store.Reducer
import store.ReducerHolder

object ConfigurationSuccessReducer {

  fun registerReducer(holder: ReducerHolder) {
    stateKey.let { key ->
      createReducer().let { stateReducer ->
        require(holder.keys.add(key)) { "Key $key has already been added." }
        holder.reducer.let { previousReducer ->
          holder.reducer =
            Reducer<MapState> { reduceState, action ->
              (previousReducer(reduceState, action)
                  ?: throw IllegalArgumentException("expected state returned for map based state"))
                .let { state ->
                  state.putValue(
                    key,
                    stateReducer(state.copyEntries()[key] as? CaptureConfigurationSuccessState, action)
                  )
                  // The same map state object is returned, now holding the slice's new value,
                  // which is null after a reset.
                  state
                }
            }
        }
      }
    }
  }

  fun createReducer() =
    Reducer<CaptureConfigurationSuccessState> { state, action ->
      (action as? ConfigurationAction)?.let { configurationAction ->
        (state ?: CaptureConfigurationSuccessState(null, null)).let {
          // Example: a null state plus HeaderAction("Hi") gives a state with header "Hi" and
          // message still null.
          when (configurationAction) {
            // Null here makes the elvis branch below run as well, and that branch also returns
            // null for a reset.
            ResetAction -> null
            is HeaderAction -> it.copy(header = configurationAction.header)
            is MessageAction -> it.copy(message = configurationAction.message)
          }
        }
      }
        ?: run {
          // A reset clears the state; any other action leaves it unchanged.
          if (action === ResetAction) {
            null
          } else {
            state
          }
        }
    }

  fun selectState(mapState: MapState?) =
    mapState?.let {
      stateKey.let { key ->
        when (val state = mapState.copyEntries()[key]) {
          is CaptureConfigurationSuccessState -> state
          else -> null
        }
      }
    }

  private val stateKey = CaptureConfigurationSuccessState::class.simpleName!!
}
