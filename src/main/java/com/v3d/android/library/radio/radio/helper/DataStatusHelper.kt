package com.v3d.android.library.radio.radio.helper

import android.telephony.TelephonyManager

import com.v3d.android.library.radio.radio.model.DataStatus

object DataStatusHelper {

    /**
     * Converts a data state coming from the radio to a DataStatus
     * @param state data state coming from the radio ("TelephonyManager.DATA_DISCONNECTED", "TelephonyManager.DATA_CONNECTING" ...)
     * @param isRadioDataEnabled true if data in enable on the device, false otherwise
     * @return DataStatus object
     */
    fun getDataStatus(state: Int, isRadioDataEnabled: Boolean) = when {
        // A disconnected state is split by the data switch: enabled gives DISCONNECTED, and
        // disabled gives DISABLED_BY_USER.
        state == TelephonyManager.DATA_DISCONNECTED -> when (isRadioDataEnabled) {
            true -> DataStatus.DISCONNECTED
            false -> DataStatus.DISABLED_BY_USER
        }
        state == TelephonyManager.DATA_CONNECTING -> DataStatus.CONNECTING
        state == TelephonyManager.DATA_CONNECTED -> DataStatus.CONNECTED
        // Any other state value, including unrecognised ones, maps to UNKNOWN.
        state == TelephonyManager.DATA_SUSPENDED -> DataStatus.SUSPENDED
        else -> DataStatus.UNKNOWN
    }

}
