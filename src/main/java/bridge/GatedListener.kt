package bridge

import app.bridge.SdkBridge
import app.bridge.getConnectedSelector
import store.Store

/**
 * Only connects to MXO when the connection criteria are met in the App. For a list of all conditions simply
 * check the Connected selector
 */
class GatedListener(
  private val store: Store,
  private val delegate: SdkBridge?
) : SdkBridge {

  override fun subscribe() {
    if (getConnectedSelector()(store.state) as Boolean) {
      delegate?.subscribe()
    }
  }

  /**
   * Unsubscribing is never gated, so teardown reaches the delegate even when disconnected.
   */
  override fun unsubscribe() {
    delegate?.unsubscribe()
  }

  override fun onEvent(vars: Any) {
    // Events while disconnected are dropped, not queued.
    if (getConnectedSelector()(store.state) == true) {
      delegate?.onEvent(vars)
    }
  }
}
