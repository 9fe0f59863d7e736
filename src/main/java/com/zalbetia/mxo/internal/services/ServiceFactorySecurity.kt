/*
 * Supplies the security manager for the SECURITY key. Each lookup builds a new ProviderUpdater
 * from the located context and logger. If no Context is registered, the result is null, and keys
 * of any other type also give null.
 */
package com.zalbetia.mxo.internal.services

import android.content.Context

import app.logging3.Logger2 as Logger

import security.ProviderUpdater
import security.SecurityManager

class ServiceFactorySecurity(
    private val serviceLocator: ServiceLocator,
) : ServiceLocator.ServiceFactory {

    private val securityManager: SecurityManager?
        get() {
            // A missing or wrongly typed logger falls back to Logger.noOp, so only the context can
            // make the result null.
            val logger = (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.noOp
            val context = serviceLocator?.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT) as? Context
                ?: return null

            return ProviderUpdater(context, logger)
        }

    override fun create(key: ServiceLocator.Key): Any? =
        when (key as? ServiceLocatorKeySecurity) {
            null -> null
            ServiceLocatorKeySecurity.SECURITY -> securityManager
        }
}
