/*
 * Two inline helpers run a lookup lambda against a locator. When the lambda yields null, they log
 * ERROR_SERVICE_NOT_FOUND with the requested type's simple name, through the locator's logger or a
 * no-op fallback.
 */
package com.zalbetia.mxo.internal.services

import app.errors.ErrorCode
import app.logging3.Logger2 as Logger

/**
 * Uses the global ServiceLocator.instance and returns null without logging when it is unset.
 */
inline fun <reified T : Any> findServiceOrLog(find: ServiceLocator.() -> T?): T? {
    val locator = ServiceLocator.instance ?: return null
    val service = locator.find()
    if (service == null) {
        val logger = locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion.noOp
        logger.log(
            ErrorCode.ERROR_SERVICE_NOT_FOUND,
            null,
            T::class.simpleName
        )
    }
    return service
}

/**
 * Works the same way, but on an explicit receiver, so it always runs the lookup.
 */
inline fun <reified T : Any> ServiceLocator.findServiceOrLog(find: ServiceLocator.() -> T?): T? {
    val locator = this
    val service = locator.find()
    if (service == null) {
        val logger = locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion.noOp
        logger.log(
            ErrorCode.ERROR_SERVICE_NOT_FOUND,
            null,
            T::class.simpleName
        )
    }
    return service
}
