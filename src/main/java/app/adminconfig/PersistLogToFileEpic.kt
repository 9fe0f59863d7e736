/*
 * Each UpdateLogFileDirectory action becomes a small flow. It first emits PersistLogToFile, then
 * passes the path to forName on the design-time admin config settings, and finally emits either
 * success or SetDirectoryPathFailure. flatMapMerge runs these inner flows concurrently, so results
 * from back-to-back updates can interleave.
 */
package app.adminconfig

import app.adminconfig.LogFileAction.PersistLogToFile
import app.adminconfig.LogFileAction.PersistLogToFileSuccess
import app.adminconfig.LogFileAction.SetDirectoryPathFailure
import app.adminconfig.LogFileAction.UpdateLogFileDirectory
import epic.Epic
import app.errors.ErrorCode
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.services.getDesigntimeAdminConfigSettings
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal fun persistLogToFileEpic(
    epicDispatchers: CoroutineDispatchers
) = Epic { serviceLocator, actions, _ ->
    actions
        .filterIsInstance<UpdateLogFileDirectory>()
        .flatMapMerge { reduxAction: UpdateLogFileDirectory ->
            flow<LogFileAction> {
                emit(PersistLogToFile)

                try {
                    // If no settings are registered, the ?. call skips forName and success is
                    // still emitted.
                    serviceLocator.getDesigntimeAdminConfigSettings()?.forName(reduxAction.path)
                    emit(PersistLogToFileSuccess)
                } catch (throwable: Throwable) {
                    // The exception is caught inside the inner flow, so the merged stream keeps
                    // running after a failure.
                    emit(SetDirectoryPathFailure(ErrorCode.PERSIST_LOG_TO_FILE_FAILURE, throwable))
                }
            }.flowOn(epicDispatchers.dispatcher()) // Coroutine dispatcher
        }
}
