/*
 * Derives from the map state whether SSL has been updated, giving false when the map state or its
 * security slice is missing.
 */
package security

import com.zalbetia.mxo.internal.security.SecurityState
import app.memo.memoize1
import security.SecurityReducer.stateOf
import store.MapState
import selector.Selector as Transformer

internal object SecuritySelectors {

  private val stateSelector = Transformer { state: MapState? -> state.toSecurityState() }

  val enabledSelector = memoize1(stateSelector) { state: SecurityState? ->
    state?.sslUpdated ?: false
  }

  private fun MapState?.toSecurityState(): SecurityState? {
    return this?.stateOf()
  }
}
