package com.v3d.android.library.radio.radio.helper

import android.content.ContentResolver
import android.os.Build
import android.provider.Settings
import android.telephony.ServiceState

import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.NetworkStatus
import com.v3d.android.library.radio.sim.SimInformation
import com.v3d.android.library.radio.sim.SimInformationExtended
import com.v3d.android.library.radio.sim.SimStatus

object NetworkStatusHelper {

    /**
     * @return true if airplane mode is ON, false otherwise
     */
    private fun isAirplaneModeOn(contentResolver: ContentResolver): Boolean {
        // Before API 17 the setting is read from Settings.System, and from API 17 on from
        // Settings.Global; a missing setting reads as 0, meaning off.
        return when (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            true -> Settings.System.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)
            else -> Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)
        } != 0
    }

    /**
     * Convert service state and current sim/cell info to network status
     *
     * @param cellInformation Current CellInformation of device, can be null
     * @param simInformation Current SimInformation of device, can be null
     * @param serviceState ServiceState of device, can be null
     * @param contentResolver Content resolver to use for Airplane mode detection, must not be null
     *
     * @return NetworkStatus enum
     */
    fun getNetworkStatus(
        cellInformation: CellInformation?,
        simInformation: SimInformationExtended?,
        serviceState: ServiceState?,
        contentResolver: ContentResolver
    ): NetworkStatus {
        // Every branch that yields null falls back to UNKNOWN through the elvis operator.
        return when {
            // Checked first, so airplane mode wins over whatever the service state reports.
            isAirplaneModeOn(contentResolver) -> NetworkStatus.AIRPLANE
            serviceState != null -> when (serviceState.state) {
                ServiceState.STATE_IN_SERVICE -> when {
                    // In service, but without a cell, without a SIM, or with a SIM that is not
                    // READY, there is nothing to compare, so the result is UNKNOWN.
                    cellInformation == null -> null
                    simInformation == null -> null
                    simInformation.simStatus != SimStatus.READY -> null
                    else -> getNetworkStatus(
                        cellInformation,
                        simInformation
                    )
                }
                ServiceState.STATE_OUT_OF_SERVICE -> NetworkStatus.SEARCHING
                ServiceState.STATE_EMERGENCY_ONLY -> NetworkStatus.EMERGENCY_ONLY
                ServiceState.STATE_POWER_OFF -> NetworkStatus.NO_SERVICE
                else -> null
            }
            else -> null
        } ?: NetworkStatus.UNKNOWN
    }

    /**
     * Returns network status as roaming / home network / unknown
     * @return NetworkStatus enum
     */
    private fun getNetworkStatus(
        cellInformation: CellInformation,
        simInformation: SimInformation
    ): NetworkStatus {
        val mcc = cellInformation.mcc
        val mnc = cellInformation.mnc
        return if (mcc != null && mnc != null) {
            when {
                // mcc is compared before mnc: a different country code is international roaming
                // whatever the mnc, and the same mcc with a different mnc is national roaming. A SIM
                // without an mcc leaves nothing to compare.
                simInformation.mcc == null -> NetworkStatus.UNKNOWN
                mcc != simInformation.mcc -> NetworkStatus.ROAMING_INTERNATIONAL
                mnc != simInformation.mnc -> NetworkStatus.ROAMING_NATIONAL
                else -> NetworkStatus.HOME_NETWORK
            }
        } else {
            // Without both codes on the cell, roaming cannot be decided.
            NetworkStatus.UNKNOWN
        }
    }
}
