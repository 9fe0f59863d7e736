/*
 * Fetches shared services from the global service locator by key and casts them to the expected
 * type, so a missing locator or a mismatched type never throws.
 */
package app.convert

import app.logging3.Logger2
import com.zalbetia.mxo.internal.identity.transfer.IntentTransformer
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity

object ServiceLocatorHelper {

    @JvmStatic
    fun getIdentityTransferHandler(): IntentTransformer? {
        return ServiceLocator.instance?.locate(ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_INTENT_CALL_HANDLER) as? IntentTransformer
    }

    @JvmStatic
    fun getLogger() : Logger2 {
        // Falls back to the no-op logger, so callers always get a usable logger.
        return ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
    }

}
