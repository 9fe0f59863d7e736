/*
 * Handles each UpsertInteractionConfiguration action by writing its configuration to the
 * design-time data source and mapping the outcome to a follow-up action. A missing data source, a
 * Failure result, a Success with a null value, or a thrown exception each produce
 * UpsertInteractionConfigurationFailure. On success, Reset is dispatched straight to the global
 * store and then Initialize is emitted. The work runs on the io dispatcher.
 */
package app.epics

import app.convert.Result2
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteraction.ERROR_UPSERTING_INTERACTION_CONFIGURATION
import app.interaction2.IdSet
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import com.zalbetia.mxo.internal.services.getDesigntimeInteractionConfigurationDataSource
import datasource.AppInstallDataSource
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import store.ActionDispatcher
import store.Store

fun createEpic(epicDispatchers: CoroutineDispatchers): Epic {
    // The serviceLocator passed to the epic supplies the data source and the logger, and the third
    // lambda parameter is ignored.
    return Epic { serviceLocator, actions, _ ->
        actions
                .filterIsInstance<InteractionConfigurationAction.UpsertInteractionConfiguration>()
                .map {
                    // The logger is the COMMON_LOGGER entry, or Logger2.DEFAULT when that entry is
                    // absent or is not a Logger2.
                    val interactionConfigurationDataSource =
                            serviceLocator.getDesigntimeInteractionConfigurationDataSource()
                                    ?: ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2)
                                            ?: Logger2.DEFAULT).run {
                                        log(
                                                ErrorCode.ERROR_SERVICE_NOT_FOUND,
                                                null,
                                                AppInstallDataSource::class.simpleName
                                        )

                                        // return@map leaves only this element's lambda, so the
                                        // upsert is skipped for this action while later actions
                                        // still flow through.
                                        return@map InteractionConfigurationAction.UpsertInteractionConfigurationFailure(
                                                ERROR_UPSERTING_INTERACTION_CONFIGURATION
                                        )
                                    }

                    // The IdSet takes the workspace and touch point from the action and its id
                    // from the configuration itself, and the whole configuration is passed as the
                    // payload.
                    val result =
                            interactionConfigurationDataSource.upsert(
                                    IdSet(
                                            workspaceId = it.workspaceId,
                                            interactionConfigurationId = it.configuration.id,
                                            touchPointId = it.touchPointId
                                    ),
                                    it.configuration
                            )

                    // A Failure without a value still yields a failure action: systemCode falls
                    // back to ERROR_UPSERTING_INTERACTION_CONFIGURATION, and throwable and
                    // resultCode are null.
                    when (result) {
                        is Result2.Failure ->
                                InteractionConfigurationAction.UpsertInteractionConfigurationFailure(
                                        systemCode =
                                                result.value?.systemCode
                                                        ?: ERROR_UPSERTING_INTERACTION_CONFIGURATION,
                                        throwable = result.value?.cause,
                                        resultCode = result.value?.systemCode?.number
                                )

                        is Result2.Success<*> ->
                                result.value?.let {
                                    // This lookup uses the process-wide ServiceLocator.instance
                                    // rather than the epic's serviceLocator, and falls back to
                                    // Store.empty when no Store is registered.
                                    val store: ActionDispatcher =
                                            (ServiceLocator.instance?.locate(
                                                            ServiceLocatorKeyState.STORE
                                                    ) as? Store) ?: Store.empty

                                    // Reset is dispatched before Initialize is returned as this
                                    // element's result, so Reset is issued ahead of Initialize.
                                    store.dispatch(InteractionConfigurationAction.Reset)
                                    InteractionConfigurationAction.Initialize
                                }
                                        ?: InteractionConfigurationAction.UpsertInteractionConfigurationFailure(
                                                ERROR_UPSERTING_INTERACTION_CONFIGURATION
                                        )
                    }
                }
                .catch {
                    ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2)
                            ?: Logger2.DEFAULT).error(it)

                    // catch handles exceptions only from the operators above it, and the upstream
                    // has already ended by this point, so this flow handles no further upsert
                    // actions after this failure.
                    emit(
                            InteractionConfigurationAction.UpsertInteractionConfigurationFailure(
                                    ERROR_UPSERTING_INTERACTION_CONFIGURATION,
                                    it
                            )
                    )
                }
                .flowOn(epicDispatchers.io)
    }
}
