/*
 * Turns each DeviceInformationAction.Retrieve on the action stream into a Success or Failure
 * action. deviceInformationEpic wraps deviceInformationFlow in an Epic. The flow reads the current
 * state, looks up an Android Context in the service locator and builds device information that
 * follows the city and country opt-out. Errors are logged and mapped to a Failure.
 */
package com.zalbetia.mxo.internal.runtime.deviceinformation

import android.content.Context
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2 as Logger
import store.MapState as AppState
import epic.Epic
import device.toDeviceInformation
import com.zalbetia.mxo.internal.optout.optOutCityCountryIsTrue
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDeviceInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Only the default dispatcher is used, and flowOn applies it to the filtering and mapping upstream
 * of it.
 */
internal fun deviceInformationEpic(
    epicDispatchers: CoroutineDispatchers,
) = Epic { serviceLocator, actions, getState ->
    deviceInformationFlow(
        epicDispatchers = epicDispatchers,
        serviceLocator = serviceLocator,
        actions = actions,
        getState = getState,
    )
}

private fun deviceInformationFlow(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> AppState,
) = actions.filterIsInstance<DeviceInformationAction.Retrieve>()
    .map {
        // State is read again for each action, so the opt-out flag reflects the state at that
        // moment.
        val appState = getState()
        // A missing entry, or one that is not a Context, becomes null through the safe cast
        // instead of throwing.
        val context = serviceLocator.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT) as? Context
        // A null context or a null result falls through the elvis to the DEVICE_INFO_CONTEXT_NULL
        // Failure.
        context?.toDeviceInformation(
            optOutCityCountryIsTrue(appState),
        )?.let { deviceInformation ->
            DeviceInformationAction.Success(
                deviceInformation = deviceInformation,
            )
        } ?: DeviceInformationAction.Failure(
            systemCode = SystemCodeDeviceInformation.DEVICE_INFO_CONTEXT_NULL,
        )
    }.catch { t ->
        // Fall back to the default logger when none is registered.
        val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.Companion
        logger.error(t)
        // Once catch emits this Failure the flow completes, so Retrieve actions that arrive later
        // are no longer mapped.
        emit(
            DeviceInformationAction.Failure(
                systemCode = SystemCodeDeviceInformation.ERROR_RETRIEVING_DEVICE_INFO,
                throwable = t,
            ),
        )
    }
    .flowOn(context = epicDispatchers.default)
