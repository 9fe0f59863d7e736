/*
 * Builds the SDK bridge as an event subscriber wrapped in a gate, with both layers given one store
 * taken from the locator.
 */
package com.zalbetia.mxo.internal.services

import bridge.BridgeEventSubscriber
import bridge.GatedListener
import app.logging3.Logger2 as Logger
import app.bridge.SdkBridge
import store.Store

internal class ServiceFactorySdkBridge(private val serviceLocator: ServiceLocator) : ServiceLocator.ServiceFactory {

    override fun create(key: ServiceLocator.Key): Any? {
        return when (key as? ServiceLocatorKeySdkBridge) {
            ServiceLocatorKeySdkBridge.SDK_BRIDGE -> {
                getSdkBridge()
            }
            null -> null
        }
    }

    private fun getSdkBridge(): SdkBridge {
        val innerStore = serviceLocator?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
        val innerLogger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
        val bridgeEventSubscriber = BridgeEventSubscriber(
            logger = innerLogger,
            store = innerStore
        )
        // The caller receives the GatedListener rather than the subscriber, which is reachable
        // only as the wrapper's delegate. The gate and the subscriber hold the same store
        // instance, which is Store.empty when the locator has none.
        return GatedListener(
            store = innerStore,
            delegate = bridgeEventSubscriber
        )
    }
}
