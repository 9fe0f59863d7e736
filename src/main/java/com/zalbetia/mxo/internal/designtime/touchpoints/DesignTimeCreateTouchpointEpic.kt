/*
 * Turns each KpiFilter.Request action into a touchpoint creation call on the DesignTimeKpiService
 * and maps the outcome to a result action. For each request it looks up the service, reads the
 * workspace and configuration from the current state, calls the service, and emits the action
 * built from the result. Missing prerequisites and thrown exceptions become KpiFilter.Error
 * actions carrying ERROR_CREATING_TOUCHPOINT. The whole chain runs on the epic's dispatcher.
 */
package com.zalbetia.mxo.internal.designtime.touchpoints

import app.convert.Result2
import core.normalize
import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import designtime.DesignTimeKpiService
import requests.CreateTouchpointRequest
import store.MapState as AppState
import epic.Epic
import kotlinx.coroutines.flow.Flow
import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.designtime.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Creates a touchpoint with the [DesignTimeKpiService].
 *
 * @param epicDispatchers Dispatchers for the epic; the flow runs on [CoroutineDispatchers.dispatcher].
 *
 * @return An [Epic] that creates a touchpoint for each request action.
 */
internal fun designTimeCreateTouchpointEpic(epicDispatchers: CoroutineDispatchers): Epic = Epic { serviceLocator, actions, getState -> createTouchpointFlow(epicDispatchers, serviceLocator, actions, getState) }

private fun createTouchpointFlow(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> AppState,
): Flow<Any> {
    return actions
        .filterIsInstance<KpiFilter.Request>()
        .map {
            // The service is looked up again for every request, not once when the epic starts.
            val touchpointService = serviceLocator.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_TOUCHPOINTS) as? DesignTimeKpiService
            // Without the service, the error is logged through the located logger, or through
            // Logger2.Companion if no logger is registered.
            if (touchpointService == null) {
                ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.Companion).log(
                    SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                    null,
                    DesignTimeKpiService::class.simpleName,
                )

                return@map KpiFilter.Error(SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT)
            }

            // State is read when each request is handled, so the selectors see the latest
            // workspace and configuration.
            val state = getState.invoke()
            val workspaceId = WorkspaceSelectors.workspaceIdSelector(state)
                ?: return@map KpiFilter.Error(SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT)

            val isValidGeneralSettingsData: Boolean = ConfigurationSelectors.isConfigurationValidSelector(state)
            val host: String = ConfigurationSelectors.hostSelector(state)
            val androidTouchpoint = ConfigurationSelectors.androidTouchpointSelector(state)

            // All three checks must pass; for example, a valid configuration with an Android
            // touchpoint but host "" still yields an error.
            if (!isValidGeneralSettingsData || androidTouchpoint == null || host.isEmpty()) {
                return@map KpiFilter.Error(SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT)
            }

            val result = touchpointService.createTouchpoint(
                CreateTouchpointRequest(
                    host.normalize(),
                    TouchpointChannel.MOBILE,
                    androidTouchpoint,
                    workspaceId,
                    null,
                    null,
                ),
                null,
            )
            when (result) {
                is Result2.Failure -> {
                    // The error code falls back to ERROR_CREATING_TOUCHPOINT when the exception or
                    // its systemCode is null.
                    createTouchpointFailure(
                        result.exception?.systemCode ?: SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT,
                        result.exception,
                    )
                }

                is Result2.Success -> {
                    createTouchpointSuccess()
                }
            }
        }
        .catch {
            ((serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.Companion).error(it)
            // Exceptions thrown upstream become a single error action, after which this flow
            // completes.
            emit(KpiFilter.Error(SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT, it))
        }
        .flowOn(epicDispatchers.dispatcher())
}
