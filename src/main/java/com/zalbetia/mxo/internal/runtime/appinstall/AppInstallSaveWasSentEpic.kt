/*
 * Turns each PersistTidAction into an update of the app install record in the writable data source
 * found through the service locator. The record is keyed by the action's tid and app id. Each
 * handled action maps to EpicResult.NoAction. Any thrown error is logged under a system code,
 * after which the stream completes.
 */
package com.zalbetia.mxo.internal.runtime.appinstall

import appinstalldata.AppInstallRecord
import appinstalldata.AppInstallRequest
import datasource.DataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import epic.EpicResult
import app.logging3.Logger2
import app.convert.Result2 as Outcome
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAppInstall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal fun appInstallSaveWasSentEpic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, actions, _ -> buildEpicStream(epicDispatchers, serviceLocator, actions) }
}

private fun buildEpicStream(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
): Flow<EpicResult> {
    return actions
        .filterIsInstance<PersistTidAction>()
        .onEach { action ->
            // Marks the stored app install record as sent, creating one if none can be read.
            val key = AppInstallRequest(action.tid(), action.appId())
            @Suppress("UNCHECKED_CAST")
            val source = serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_APP_INSTALL_DATA_WRITABLE_DATASOURCE) as? DataSource<AppInstallRequest, AppInstallRecord>
            val record = (source?.read(key) as? Outcome.Success<AppInstallRecord>)
                ?.value()
                ?.withWasSent(true)
                ?: AppInstallRecord(true)
            source?.save(key, record)
        }
        .map<PersistTidAction, EpicResult> { EpicResult.NoAction }
        .catch { throwable ->
            val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NoOpLogger
            logger.log(SystemCodeAppInstall.APP_INSTALL_ERROR_SAVING_WAS_SENT, throwable)
        }
        .flowOn(epicDispatchers.io())
}
