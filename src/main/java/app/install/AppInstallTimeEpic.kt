/*
 * Answers each AppInstallResult.Unknown action with AppInstallUpdateTime. It reads the stored
 * install time from the writable data source in the ServiceLocator and stores the current time
 * when none is found. A stored nonzero time is returned as is, so the first recorded value stays
 * fixed. Errors are logged by dispatchRescue, which emits nothing in their place.
 */
package app.install

import app.convert.Result2
import dispatchers.CoroutineDispatchers
import epic.Epic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAppInstall
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import datasource.AppInstallDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

public object AppInstallTimeEpic {
    public fun createEpic(epicDispatchers: CoroutineDispatchers): Epic = Epic { svc, actions, _ ->
        createInstallTimeEpic(epicDispatchers, svc, actions)
    }

    private fun createInstallTimeEpic(
        epicDispatchers: CoroutineDispatchers,
        services: ServiceLocator,
        actions: Flow<Any>,
    ): Flow<Any> =
        actions
            .filterIsInstance<AppInstallResult.Unknown>()
            .map {
                // Captured before the read so it serves as the install time when nothing usable is
                // stored.
                val loadedInstallTime = System.currentTimeMillis()
                val dataSource = services.locate(
                    ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_TIME_WRITABLE_DATASOURCE
                ) as? AppInstallDataSource<Any?>
                // A missing data source leaves stored null, so the current time is returned on
                // every action but never persisted.
                val stored = dataSource?.read(SharedInstance.INSTANCE)
                // A Success whose value is not a Long makes the cast throw, and dispatchRescue
                // then catches it.
                var time: Long? = when (stored) {
                    null, is Result2.Failure -> null
                    is Result2.Success<*> -> stored.value as Long?
                }

                // No stored install time yet: persist the current time as the install time
                if (time == null || time == 0L) {
                    // For example, a stored 0L counts as no value: time becomes loadedInstallTime
                    // and that value overwrites the 0.
                    time = loadedInstallTime
                    dataSource?.write(SharedInstance.INSTANCE, time)
                }

                return@map AppInstallResult.AppInstallUpdateTime(appInstallTime = time)
            }
            .dispatchRescue(services)
            .flowOn(epicDispatchers.dispatcher())

    private fun Flow<Any>.dispatchRescue(
        services: ServiceLocator,
    ): Flow<Any> = catch {
        val logger = services.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2
        logger.log(SystemCodeAppInstall.APP_INSTALL_TIME_ERROR_UPDATING, it)
    }
}
