/*
 * Turns each AppInstallTimeAction.Start action into an AppInstallTimeAction.Finished carrying the
 * first install time. It reads the stored value from a data source found in the service locator;
 * when that value is absent or 0L, it stores the current time and uses that instead. Any exception
 * is logged and ends the stream, and the mapping runs on the given dispatcher.
 */
package com.zalbetia.mxo.internal.runtime.appinstall

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAppInstall
import datasource.DataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.logging3.Logger2 as Logger
import requests.AppInstallTimeRequest
import app.convert.Result2 as Result

/**
 * [Epic] to calculate the first install time of the app.
 */
internal fun appInstallTimeEpic(epicDispatchers: CoroutineDispatchers) =
    Epic { serviceLocator: ServiceLocator, actions: Flow<Any>, _: () -> Any? ->
        transformActions(epicDispatchers, serviceLocator, actions)
    }

private fun transformActions(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
): Flow<Any> =
    actions
        .filterIsInstance<AppInstallTimeAction.Start>()
        .map {
            val appInstallTime = System.currentTimeMillis()

            val dataSource =
                serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_TIME_WRITABLE_DATASOURCE) as? DataSource<AppInstallTimeRequest, Long>
            // A Failure result or a missing data source gives null here, so it is handled like an
            // empty store.
            val persistedValue = dataSource?.retrieve(AppInstallTimeRequest) as? Result.Success

            val value = persistedValue?.value as Long?
            val realInstallTime =
                if (value == null || value == 0L) {
                    // 0L is what the preferences source returns when nothing was stored, so it
                    // counts as unset too.
                    appInstallTime.also { dataSource?.upsert(AppInstallTimeRequest, it) }
                } else {
                    value
                }

            AppInstallTimeAction.Finished(realInstallTime)
        }
        .catch {
            // Falls back to a no-op logger when none is registered.
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
            logger.error(SystemCodeAppInstall.APP_INSTALL_TIME_ERROR_UPDATING, cause = it)
        }.flowOn(epicDispatchers.dispatcher)
