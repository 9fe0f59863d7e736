/*
 * Turns each DeviceInformationResult.Empty action into a fetch result action: it takes the Android
 * Context from the service locator, builds device data with createDeviceInfo, and emits success,
 * or failure when no Context is found. The opt-out flag from combinedSelector, read from the
 * current state, decides whether the IP address is left out. An exception inside one mapping is
 * logged and becomes a failure action, so later actions are still handled. The filtering, mapping
 * and catching run on the supplied dispatcher.
 */
package app.device3

import android.content.Context
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import dispatchers.CoroutineDispatchers
import epic.Epic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDeviceInformation as DeviceInfoErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.logging3.Logger2 as Logger
import app.optout.combinedSelector
import store.MapState

fun epic(epicDispatchers: CoroutineDispatchers): Epic {
    return Epic { serviceLocator, action, stateLocator ->
        runEpic(
            epicDispatchers,
            serviceLocator,
            action,
            stateLocator
        )
    }
}

private fun runEpic(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<*>,
    getState: () -> Any?,
): Flow<@JvmSuppressWildcards Any> {
    return actions
        .filterIsInstance<DeviceInformationResult.Empty>()
        .map {
            try {
            // A state that is not a MapState throws ClassCastException here, which the catch below
            // reports as ERROR_RETRIEVING_DEVICE_INFO.
            val state = getState() as MapState?
            val context: Context? =
                serviceLocator.locate(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT) as? Context
            val deviceInfo: DeviceInformation? =
                if (context != null) {
                    createDeviceInfo(
                        context,
                        combinedSelector.invoke(state) as Boolean
                    )
                } else {
                    null
                }
            if (deviceInfo != null) {
                DeviceInformationResult.DeviceInformationFetchSuccess(deviceInfo)
            } else {
                DeviceInformationResult.DeviceInformationFetchFailure(DeviceInfoErrorCode.DEVICE_INFO_CONTEXT_NULL)
            }
            } catch (exception: Exception) {
                val logger =
                    serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
                logger.error(exception)
                DeviceInformationResult.DeviceInformationFetchFailure(
                    DeviceInfoErrorCode.ERROR_RETRIEVING_DEVICE_INFO,
                    exception
                )
            }
        }
        .catch { exception ->
            val logger =
                serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            logger.error(exception)

            // After this catch the flow completes, so this single failure is the last action it
            // emits.
            emit(
                DeviceInformationResult.DeviceInformationFetchFailure(
                    DeviceInfoErrorCode.ERROR_RETRIEVING_DEVICE_INFO,
                    exception
                )
            )
        }
        .flowOn(epicDispatchers.dispatcher)
}
