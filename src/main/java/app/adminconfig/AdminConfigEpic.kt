/*
 * Turns each SetLogToFileEnabled action into a flow that emits PersistLogToFile, calls forFlag
 * with the requested flag on the design-time admin config settings, and ends with
 * PersistLogToFileSuccess or PersistLogToFileFailure. flatMapLatest cancels an unfinished run when
 * a newer request arrives, and all of this work runs on the io dispatcher.
 */
package app.adminconfig

import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAdminConfig
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.getDesigntimeAdminConfigSettings
import epic.Epic
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Persists the log-to-file flag whenever it is set, reporting progress,
 * success or failure as actions.
 */
@ExperimentalCoroutinesApi
fun createEpic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator: ServiceLocator, actions, _ ->
        actions
            .filterIsInstance<LogFileAction.SetLogToFileEnabled>()
            .flatMapLatest { action ->
                flow {
                    // Emitted before the settings lookup, so the start action is dispatched even
                    // when the lookup throws.
                    emit(LogFileAction.PersistLogToFile)

                    try {

                        val adminConfig =
                            serviceLocator.getDesigntimeAdminConfigSettings()

                        // If the settings object is null, the call is skipped without error and
                        // the flow still ends with the success action.
                        adminConfig?.forFlag(action.enabled)
                    } catch (e: Throwable) {
                        emit(
                            LogFileAction.PersistLogToFileFailure(
                                SystemCodeAdminConfig.PERSIST_LOG_TO_FILE_FAILURE,
                                e
                            )
                        )

                        // Returning here keeps the success action from following a failure, so a
                        // run never emits both outcomes.
                        return@flow
                    }

                    emit(LogFileAction.PersistLogToFileSuccess)
                }
            }
            .flowOn(epicDispatchers.io)
    }
}
