/*
 * Each time an InitializationState2.ReadyState passes through the action stream, this epic reads
 * the design-time admin config settings from the service locator and emits a LoadLogToFileSuccess
 * holding the log flag and directory. If reading throws, the error is logged and a
 * LoadLogToFileFailure is emitted instead. Each ready action therefore yields exactly one result
 * action, and the work runs on the dispatcher that epicDispatchers supplies.
 */
package app.adminconfig

import app.adminconfig.LogFileAction.LoadLogToFileFailure
import app.adminconfig.LogFileAction.LoadLogToFileSuccess
import epic.Epic
import app.errors.ErrorCode
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2
import com.zalbetia.mxo.internal.initialization.InitializationState2
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.getDesigntimeAdminConfigSettings
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Load the logToFile flag and directory path from initialized state.
 */
internal fun loadLogToFileEpic(
    epicDispatchers: CoroutineDispatchers
) = Epic { serviceLocator, actions, _ ->
    actions
        .filter { it is InitializationState2.ReadyState }
        .map { reduxAction ->
            try {
                // When the settings lookup returns null, the result is logEnabled false and a null
                // directory, so a missing config counts as success rather than failure.
                LoadLogToFileSuccess(
                    logEnabled = serviceLocator.getDesigntimeAdminConfigSettings()?.forDefault() ?: false,
                    directory = serviceLocator.getDesigntimeAdminConfigSettings()?.forTarget()
                )
            } catch (throwable: Throwable) {
                // Fall back to the default logger when none is registered
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                logger.log(ErrorCode.LOAD_LOG_TO_FILE_FAILURE, throwable)

                // The exception is caught inside map, so the flow stays alive and later ready
                // actions are still handled.
                LoadLogToFileFailure(ErrorCode.LOAD_LOG_TO_FILE_FAILURE, throwable)
            }
        }
        .flowOn(epicDispatchers.dispatcher()) // Coroutine dispatcher
}
