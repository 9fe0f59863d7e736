/*
 * Builds an epic that, for each SecurityActionEvent, asks the located SecurityService for an SSL
 * update unless the store already marks the update done. A request yields SSLUpdateRequested, and
 * a missing service is logged and yields nothing. Any exception emits SSLUpdateFailed and ends the
 * stream.
 */
package com.zalbetia.mxo.internal.security

import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeySecurity
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import app.logging3.Logger2
import securityservice.SecurityService

/**
 * Reacts to SecurityActionEvent to check if the SSL update has already been done,
 * and if not then requesting to Service to do a SSL update.
 * Abort if the SecurityService is not available.
 */
internal fun securityUpdateSSLEpic(
    epicDispatchers: CoroutineDispatchers
): Epic {
    return Epic { serviceLocator, actions, getState ->
        actions.filterIsInstance<SecurityAction.SecurityActionEvent>()
            .mapNotNull {
                // Looked up on every event; a service of the wrong type is treated as absent
                // because of the safe cast.
                val securityService = serviceLocator.locate(ServiceLocatorKeySecurity.SECURITY) as? SecurityService

                when {
                    securityService == null -> {
                        // Uses a no-op logger when no Logger2 is registered.
                        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NoOpLogger
                        logger.log(
                            code = SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                            extras = SecurityService::class.simpleName
                        )
                    }
                }

                when {
                    // The already-updated check runs first, so a missing service is still logged
                    // above even when no request would be made; a null result is dropped by
                    // mapNotNull.
                    SecuritySelectors.isSSLUpdated(getState()) -> null
                    securityService == null -> null
                    else -> {
                        securityService.requestSSLUpdate()
                        SecurityAction.SSLUpdateRequested
                    }
                }
            }
            .catch { cause ->
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NoOpLogger
                logger.error(cause)
                // catch ends the upstream flow, so later events are not handled after this
                // failure.
                emit(SecurityAction.SSLUpdateFailed)
            }
            .flowOn(epicDispatchers.dispatcher)
    }
}
