/*
 * Reacts to each connection-success action by clearing the stored user profile through a one-time
 * background work request, then emits a persist-TID action with null fields. Services are looked
 * up from the service locator on every success, and the result is reported back as an action.
 */
package com.zalbetia.mxo.internal.identity

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyWork
import com.zalbetia.mxo.internal.systemcodes.SystemCodeIdentity
import com.zalbetia.mxo.internal.work.WorkResult
import datasource.DataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import app.logging3.Logger2 as Logger
import workmanager.WorkManager

/**
 * The epic's third argument is ignored; only services and the action stream are passed on.
 */
internal fun identityClearUserProfileEpic(
    epicDispatchers: CoroutineDispatchers
): Epic = Epic { services, actions, _ ->

    buildClearUserProfileEpic(
        epicDispatchers = epicDispatchers,
        serviceLocator = services,
        actions = actions
    )
}

/**
 * Runs on the given dispatcher; an exception anywhere upstream is logged and completes the flow,
 * so later success actions are not handled.
 */
private fun buildClearUserProfileEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<*>
): Flow<ConnectionStatistics.PersistTidAction> {
    // Falls back to a no-op logger when none is registered or the entry is another type.
    val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger

    // All other action types are dropped.
    return actions.filterIsInstance<ConnectionStatistics.Success>()
        .mapNotNull {
            // If no TID data source is registered, this success emits nothing.
            serviceLocator.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE) as? DataSource
        }
        .mapNotNull { tidDataSource ->
            val workManager = serviceLocator.locate(ServiceLocatorKeyWork.WORK_MANAGER) as? WorkManager

            // Suspends until the work ends in one of these states; the state itself is not used.
            workManager?.enqueue(clearUserProfileRequest(tidDataSource))
                ?.status
                ?.filter { status -> status is WorkResult.Succeeded || status is WorkResult.Errored || status is WorkResult.Cancelled }
                ?.first()

            // Still emitted when no work manager is found, since the safe-call chain then skips
            // the wait.
            ConnectionStatistics.PersistTidAction(appIdentityInfo = null, hasIdentityChanged = null)
        }
        .catch { throwable ->
            logger.error(SystemCodeIdentity.ERROR_CLEARING_USER_PROFILE, throwable)
        }
        .flowOn(epicDispatchers.dispatcher())
}
