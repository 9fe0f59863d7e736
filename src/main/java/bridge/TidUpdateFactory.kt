/*
 * Builds an MXOTidUpdated for a tid when AUTH_TOKEN_PROVIDER.isAvailable; otherwise it warns and
 * returns null.
 */
package bridge

import app.logging3.Logger2
import com.zalbetia.mobile.sdk.internal.eventbus.events.MXOTidUpdated
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

object TidUpdateFactory {

  fun createTidUpdate(tid: String): Any? {
    // Logger2.noOp is used when there is no locator or no Logger2 under that key.
    val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
      ?: Logger2.noOp
    if (!AUTH_TOKEN_PROVIDER.isAvailable) {
      logger.warn(
        function = BridgeLogMessage(
          "Bridge library is ${if (AUTH_TOKEN_PROVIDER.isAvailable) "available" else "unavailable"}. Skipping"
        )
      )
      return null
    }
    return MXOTidUpdated(tid)
  }
}
