/*
 * Exposes header and message text selectors built on the configuration-success slice of the map
 * state. memoize1 pairs the slice selector with a text mapper.
 */
package configurationsuccess

import app.memo.memoize1
import selector.Selector as Transformer
import com.zalbetia.mxo.internal.designtime.capture.configurationsuccess.state.CaptureConfigurationSuccessState
import store.MapState

object ConfigurationSuccessSelectors {

  private val stateSelector =
    Transformer { mapState: MapState? ->
      selectState(mapState)
    }

  val headerSelector = stateSelector.memoize1(HeaderTextMapper::invoke)

  val messageSelector = stateSelector.memoize1(MessageTextMapper::invoke)

  private fun selectState(mapState: MapState?) = ConfigurationSuccessReducer.selectState(mapState)

  private object HeaderTextMapper : (CaptureConfigurationSuccessState?) -> CharSequence {
    // A missing state or a null header both fall back to the literal "Error", and the message
    // mapper below does the same.
    override fun invoke(state: CaptureConfigurationSuccessState?) = state?.header ?: "Error"
  }

  private object MessageTextMapper : (CaptureConfigurationSuccessState?) -> CharSequence {
    override fun invoke(state: CaptureConfigurationSuccessState?) = state?.message ?: "Error"
  }
}
