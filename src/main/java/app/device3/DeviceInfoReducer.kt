/*
 * Keeps the device information slice of a map based store state. registerReducer wraps the
 * holder's existing reducer, so each action runs first through that reducer and then through the
 * device reducer for this slice. getDeviceInformationState reads the slice back under the same
 * key, the simple class name of DeviceInformationState.
 */
package app.device3

import com.zalbetia.mxo.internal.runtime.deviceinformation.DeviceInformationState
import store.MapState
import store.Reducer
import store.ReducerHolder

private val stateKey: String =
    DeviceInformationState::class.simpleName!!

// Chains the device information reducer onto the holder's map based reducer under its state key.
fun ReducerHolder.registerReducer() {
    val key = stateKey
    val stateReducer = createReducer()
    // keys.add returns false for a key already present, so a second registration throws
    // IllegalArgumentException before the reducer is replaced.
    require(keys.add(key)) { "Key $key has already been added." }
    val previous = this.reducer
    this.reducer = Reducer { state: MapState?, a: Any ->
        val mapState = (previous.invoke(state, a)
            ?: throw IllegalArgumentException("expected state returned for map based state")) as MapState
        mapState.put(key, stateReducer.invoke(mapState.states[key] as? DeviceInformationState, a))
        mapState
    }
}

/**
 * Non-result actions return the state unchanged, even when it is null, and Empty does the same.
 * Success overwrites the nine listed fields of stored device information, or stores a copy of the
 * incoming data when none exists, and leaves any earlier errorCode in place. Failure sets
 * errorCode and error, creating a default state first when none exists, and keeps earlier device
 * data.
 */
fun createReducer() =
    Reducer { state: DeviceInformationState?, action: Any ->
        (action as? DeviceInformationResult)?.let { result ->
            val deviceInfoState = state ?: DeviceInformationState()
            when (result) {
                DeviceInformationResult.Empty ->
                    state

                is DeviceInformationResult.DeviceInformationFetchSuccess ->
                    deviceInfoState.copy(
                        deviceInformation =
                        (deviceInfoState.deviceInformation?.copy(
                            appName =
                                result.deviceInformation.appName,
                            appVersion =
                                result.deviceInformation.appVersion,
                            deviceManufacturer =
                                result.deviceInformation.deviceManufacturer,
                            deviceModel =
                                result.deviceInformation.deviceModel,
                            deviceType =
                                result.deviceInformation.deviceType,
                            ipAddress =
                                result.deviceInformation.ipAddress,
                            locale =
                                result.deviceInformation.locale,
                            operatingSystemName =
                                result.deviceInformation.operatingSystemName,
                            operatingSystemVersion =
                                result.deviceInformation.operatingSystemVersion
                        )
                            ?: result.deviceInformation.copy())
                    )

                is DeviceInformationResult.DeviceInformationFetchFailure ->
                    deviceInfoState.copy(
                        errorCode = result.systemCode,
                        error = result.error
                    )
            }
        } ?: state
    }

/**
 * Null when the slice is absent or holds another type.
 */
fun MapState.getDeviceInformationState() =
    states[stateKey] as? DeviceInformationState
