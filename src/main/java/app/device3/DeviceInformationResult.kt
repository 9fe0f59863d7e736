/*
 * Models a device information fetch outcome as a closed set: empty, failure with optional system
 * code and error, or success carrying the fetched information.
 */
package app.device3

import app.logging3.SystemCode

sealed class DeviceInformationResult {
    object Empty : DeviceInformationResult()

    /**
     * Device information fetch failure.
     */
    data class DeviceInformationFetchFailure(
        val systemCode: SystemCode? = null,
        val error: Throwable? = null,
    ) : DeviceInformationResult()

    /**
     * Device information fetch success.
     */
    data class DeviceInformationFetchSuccess(
        val deviceInformation: DeviceInformation,
    ) : DeviceInformationResult()
}
