/*
 * Memoized selectors derive device values from the store state, all built on the device data read
 * from the device information slice.
 */
package app.device3

import com.zalbetia.mxo.internal.runtime.deviceinformation.DeviceInformationState
import app.memo.memoize1
import app.memo.memoize2
import app.optout.combinedSelector
import selector.Selector
import store.MapState

private val deviceInfoStateSelector =
    Selector { state: MapState? ->
        state?.getDeviceInformationState()
    }

private val deviceDataSelector =
    memoize1(deviceInfoStateSelector) { deviceInfoState: DeviceInformationState? ->
        deviceInfoState?.deviceInformation
    }

/**
 * Empty string when there is no data or no app name.
 */
val deviceNameSelector =
    memoize1(deviceDataSelector) { deviceData: DeviceInformation? ->
        deviceData?.appName?.value ?: ""
    }

/**
 * A null appName still counts as known; only the exact value "Unknown" or missing data gives
 * false.
 */
val isKnownDeviceSelector =
    memoize1(deviceDataSelector) { deviceData: DeviceInformation? ->
        deviceData != null && deviceData.appName?.value != "Unknown"
    }

/**
 * When opted out, the IP address is cleared on a copy; with no data a default DeviceInformation is
 * returned instead of null.
 */
val deviceInfoSelector =
    memoize2(
        deviceDataSelector,
        combinedSelector
    ) { deviceData: DeviceInformation?, optedOut: Boolean ->
        deviceData?.copy(ipAddress = if (optedOut) null else deviceData.ipAddress)
            ?: DeviceInformation()
    }
