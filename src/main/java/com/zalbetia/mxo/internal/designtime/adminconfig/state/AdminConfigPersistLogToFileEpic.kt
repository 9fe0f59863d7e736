/*
 * Turns each PersistLogToFile action into a short stream of result actions: Loading, then Success
 * once the design-time settings take the new flag, or a failure carrying a system code and the
 * thrown error. A newer PersistLogToFile cancels the save still running for an older one. The
 * factory wraps the private epic body, whose work runs on the IO dispatcher.
 */
package com.zalbetia.mxo.internal.designtime.adminconfig.state

import com.zalbetia.mxo.internal.designtime.adminconfig.state.AdminConfigAction.Loading
import com.zalbetia.mxo.internal.designtime.adminconfig.state.AdminConfigAction.PersistLogToFile
import com.zalbetia.mxo.internal.designtime.adminconfig.state.AdminConfigAction.SaveTidFailure
import com.zalbetia.mxo.internal.designtime.adminconfig.state.AdminConfigAction.Success
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.getDesigntimeAdminConfigSettings
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAdminConfig
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal fun adminConfigPersistLogToFileEpic(epicDispatchers: CoroutineDispatchers): Epic = Epic { serviceLocator, actions, _ ->
    persistLogToFileEpic(epicDispatchers, serviceLocator, actions)
}

// Saves the log-to-file setting, emitting loading first and then success or failure.
private fun persistLogToFileEpic(epicDispatchers: CoroutineDispatchers, serviceLocator: ServiceLocator, actions: Flow<Any?>) =
    actions.filterIsInstance<PersistLogToFile>()
        .flatMapLatest { action ->
            flow {
                // Loading goes out before the save starts, so observers see it even when the save
                // throws.
                emit(Loading)
                try {
                    // When no settings object is found, the call is skipped and Success is still
                    // emitted.
                    serviceLocator.getDesigntimeAdminConfigSettings()?.setIsLoggingToFile(action.isLogToFile)
                    emit(Success)
                } catch (throwable: Throwable) {
                    emit(SaveTidFailure(SystemCodeAdminConfig.PERSIST_LOG_TO_FILE_FAILURE, throwable))
                }
            }
        }.flowOn(epicDispatchers.io())
