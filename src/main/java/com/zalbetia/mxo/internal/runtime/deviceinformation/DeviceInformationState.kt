/*
 * Holds device information, or an error with its system code, in one immutable value; each field
 * defaults to null.
 */
package com.zalbetia.mxo.internal.runtime.deviceinformation

import app.device3.DeviceInformation as DeviceInformation2
import app.logging3.SystemCode

data class DeviceInformationState(
    val deviceInformation: DeviceInformation2? = null,
    val error: Throwable? = null,
    val errorCode: SystemCode? = null,
)
