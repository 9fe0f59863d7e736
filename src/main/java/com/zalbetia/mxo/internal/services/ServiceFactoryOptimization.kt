/*
 * Builds the legacy notification manager from the locator's state store and logger. create returns
 * null for keys of other types.
 */
package com.zalbetia.mxo.internal.services

import com.zalbetia.mxo.internal.legacy.LegacyNotificationManager
import app.logging3.Logger2 as Logger
import store.Store

internal class ServiceFactoryOptimization(private val serviceLocator: ServiceLocator) : ServiceLocator.ServiceFactory {
    override fun create(key: ServiceLocator.Key): Any? {
        return when (key as? ServiceLocatorKeyOptimization) {
            ServiceLocatorKeyOptimization.OPTIMIZATION_LEGACY_NOTIFICATION_MANAGER -> {
                getNotificationManager()
            }
            null -> null
        }
    }

    /**
     * This method never returns null, unlike the factories that need a Context. A missing store or
     * logger is replaced by Store.empty or Logger.noOp, so a manager is built even when the
     * locator has neither.
     */
    private fun getNotificationManager(): LegacyNotificationManager {
        val store = serviceLocator?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
        return LegacyNotificationManager(store, logger)
    }
}
