/*
 * Saves the log file directory each time a SetLogFileDirectory action arrives, running the work on
 * the background dispatcher and reporting progress as ConnectionStatistics actions. Each request
 * emits Loading, then either Saved or a failure action; requests are merged, so several saves may
 * run at once.
 */
package com.zalbetia.mxo.internal.designtime.adminconfig.state

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.getDesigntimeAdminConfigSettings
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAdminConfig
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@SuppressWarnings("TooGenericExceptionCaught")
internal fun adminConfigLogFileDirectoryLocationEpic(epicDispatchers: CoroutineDispatchers) =
    Epic<ConnectionStatistics, ServiceLocator, ConnectionStatistics> { serviceLocator, actions, _ ->
        actions
            .filterIsInstance<ConnectionStatistics.SetLogFileDirectory>()
            .flatMapMerge { action ->
                flow {
                    emit(ConnectionStatistics.Loading)
                    try {
                        // When no settings are available, nothing is persisted but Saved still
                        // follows.
                        serviceLocator.getDesigntimeAdminConfigSettings()?.persistLogFileDirectory(action.logFileDirectory)
                        emit(ConnectionStatistics.Saved)
                    } catch (ex: Throwable) {
                        // Any Throwable becomes a failure action instead of ending the stream, so
                        // later requests are still handled.
                        emit(ConnectionStatistics.PersistTidAction(SystemCodeAdminConfig.PERSIST_LOG_TO_FILE_FAILURE, ex))
                    }
                }.flowOn(epicDispatchers.backgroundDispatcher)
            }
    }
