/*
 * Builds an epic that watches the action stream for opt-out updates whose configuration is opted
 * out, then deletes all entries from the identity tid data source found in the service locator and
 * emits an identity update that resets the tid to null. An error anywhere upstream is logged
 * through the located logger, or a no-op one, and ends the stream. The work runs on the io
 * dispatcher.
 */
package app.epic3

import app.convert.Result2
import dispatchers.CoroutineDispatchers
import epic.Epic
import app.epic3.IdentityResult
import app.logging3.Logger2
import app.optout.OptOutAction
import app.optout.OptOutConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import datasource.AppInstallDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

fun create(
    epicDispatchers: CoroutineDispatchers
): Epic {
    return Epic { serviceLocator, actions, _ ->
        runEpic(epicDispatchers, serviceLocator, actions)
    }
}

private fun runEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>
): Flow<Any> = actions
    .filterContent()
    .mapUpdateAction()
    .filter()
    .mapLatest {
        // mapLatest cancels an unfinished delete when a newer opt-out arrives, and a missing or
        // differently typed data source yields null, so the tid reset is still emitted.
        val identityTidDataSource =
            serviceLocator.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE) as? AppInstallDataSource<*>
        identityTidDataSource?.deleteAll()
    }
    .emit()
    .catch { error ->
        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        logger.error(error)
    }
    .flowOn(epicDispatchers.io())

private fun Flow<Any>.filterContent(): Flow<OptOutAction.OptOutUpdate> =
    filterIsInstance<OptOutAction.OptOutUpdate>()

private fun Flow<OptOutAction.OptOutUpdate>.mapUpdateAction(): Flow<OptOutConfiguration> = map {
    it.optOutConfiguration
}

private fun Flow<OptOutConfiguration>.filter(): Flow<OptOutConfiguration> = filter { it.optOut }

// The result of the data source call is not forwarded; the tid is reset.
private fun Flow<Result2<*>?>.emit(): Flow<Any> = map {
    IdentityResult.IdentityUpdateTid(tid = null)
}
