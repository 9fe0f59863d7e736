/*
 * Turns the action stream into one that clears the stored TID data source after each opted-out
 * OptOutEvent, then emits PersistTid(null, null). The ServiceLocator supplies both the data source
 * and the logger. mapLatest cancels an unfinished clear when a newer opted-out event arrives.
 */
package com.zalbetia.mxo.internal.identity

import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.optout.ConnectionStatistics
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import datasource.DataSource
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import app.logging3.Logger2

/**
 * The third lambda parameter is ignored; only the locator and the action flow are used.
 */
internal fun identityClearWhenOptedOutEpic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, actions, _ ->
        actions.clearIdentityOnOptOut(epicDispatchers, serviceLocator)
    }
}

// Clears the stored TID whenever an opt-out event leaves the user opted out.
private fun Flow<Any?>.clearIdentityOnOptOut(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator
): Flow<Any?> {
    // If the locator returns no DataSource, clearing is skipped, but PersistTid(null, null) is
    // still emitted.
    return this.filterIsInstance<ConnectionStatistics.OptOutEvent>()
        .map { it.state() }
        .filter { it.isOptedOut() }
        .mapLatest {
            (serviceLocator.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE) as? DataSource<*>)
                ?.clear()
        }
        .map { IdentityAction.PersistTid(null, null) }
        .catch { throwable ->
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.DEFAULT
            // Logs with Logger2.DEFAULT when no logger is registered; catch emits nothing, so the
            // flow completes after the first error.
            logger.error(throwable)
        }
        .flowOn(epicDispatchers.io())
}
