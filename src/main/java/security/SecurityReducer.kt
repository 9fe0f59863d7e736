/*
 * Keeps a SecurityState inside the map state under the SecurityState simple class name and updates
 * it from security actions. register chains a security step onto the holder's existing reducer.
 */
package security

import com.zalbetia.mxo.internal.security.SecurityState
import store.MapState
import store.Reducer
import store.ReducerHolder

internal object SecurityReducer {

  private val tag = SecurityState::class.simpleName!!

  fun ReducerHolder.register() {
    val key = tag
    val reduceSecurity = reducer()

    // Calling register twice on one holder throws, because the key is already in the set.
    require(keys.add(key)) { "Key $key has already been added." }
    // Wraps the existing reducer and stores the security state under its key in the map state.
    val previous = reducer
    reducer = Reducer { state: MapState?, action: Any ->

      val mapState = previous(state, action)
        ?: throw IllegalArgumentException("expected state returned for map based state")

      // The security slice is reduced after the previous reducer, using the entry in that
      // reducer's returned map.
      mapState.putValue(key, reduceSecurity(mapState.stateOf(), action))
      mapState
    }
  }

  fun MapState.stateOf(): SecurityState? {
    return copyEntries()[tag] as? SecurityState
  }

  fun reducer() = Reducer { state: SecurityState?, action: Any -> reduce(state, action) }

  private fun reduce(state: SecurityState?, action: Any): SecurityState? {
    // Actions that are not security actions leave the state unchanged.
    val securityAction = action as? SecurityAction ?: return state
    // A missing state starts from a default SecurityState, so a first Success yields a state with
    // sslUpdated set; Idle returns the original state, even null.
    val copiedState = state ?: SecurityState()

    return when (securityAction) {
      SecurityAction.Success -> copiedState.copy(sslUpdated = true)
      SecurityAction.Failure -> copiedState.copy(errorUpdatingSsl = true)
      SecurityAction.Idle -> state
    }
  }
}
