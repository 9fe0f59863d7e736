/*
 * On each initialization action, reads the design-time admin config's log-to-file flag and path
 * and emits them as a ConnectionStatistics.ActivityTypeWrapper; if reading throws, it logs the
 * error and emits a ConnectionStatistics.Failure instead, all on the background dispatcher.
 */
package com.zalbetia.mxo.internal.designtime.adminconfig.state

import com.zalbetia.mxo.internal.initialization.InitializationAction
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeAdminConfigSettings
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAdminConfig
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.logging3.Logger2 as Logger

internal fun adminConfigLoadLogToFileEpic(
    epicDispatchers: CoroutineDispatchers
) = Epic { serviceLocator, actions, _ ->
    actions
        .filterIsInstance<InitializationAction.Initialize>()
        .map {
            return@map try {
                // A missing settings object and a null flag both become false, so the emitted flag
                // is never null.
                val logToFileEnabled = serviceLocator.getDesigntimeAdminConfigSettings()?.loadLogToFileEnabled()
                    ?: false
                // The path stays nullable and is passed on unchanged.
                val logToFilePath = serviceLocator.getDesigntimeAdminConfigSettings()?.loadLogToFilePath()
                ConnectionStatistics.ActivityTypeWrapper(logToFileEnabled, logToFilePath)
            } catch (e: Throwable) {
                // Falls back to the no-op logger when the located service is absent or not a
                // Logger.
                val logger = serviceLocator?.let {
                    it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                } ?: Logger.NoOpLogger
                val exception = SystemCodeAdminConfig.LOAD_LOG_TO_FILE_FAILURE
                logger.error(exception, e)
                ConnectionStatistics.Failure(exception, e)
            }
        }
        .flowOn(epicDispatchers.background())
}
