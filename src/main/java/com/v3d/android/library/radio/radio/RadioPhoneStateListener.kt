package com.v3d.android.library.radio.radio

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.v3d.android.library.logger.EQLog

import java.util.concurrent.Future

/**
 * [PhoneStateListener] to monitor several Radio states.
 */
internal open class RadioPhoneStateListener(private val telephonyManager: TelephonyManager,
                                            private val radioInformationManager: RadioInformationManager,
                                            private val radioSimInformationProvider: RadioSimInformationProvider) : PhoneStateListener() {

    /**
     * @return `true` if the [CellInfo] callback works.
     */
    var cellInfoCallbackWorks: Boolean = false
        /**
         * Only ever set to true, so once the callback works the fallback stays off for this
         * listener.
         */
        private set

    /**
     * @return [ServiceState].
     */
    var serviceState: ServiceState? = null
        /**
         * Written only under the lock in onServiceStateChanged.
         */
        private set

    /**
     * @return [Boolean] containing the mobile data enabled state.
     */
    private var userMobileDataEnabled: Boolean? = null

    /**
     * Computes a new [CellInfo].
     *
     * @return [Future] of the computation.
     */
    internal fun computeCellInfos(cellInfoList: List<CellInfo>?): Future<*> {
        // networkType and the provider's service state are read at call time, not when the cell
        // list was produced.
        return radioInformationManager.computeCellInfos(cellInfoList, telephonyManager.networkType,
                radioSimInformationProvider.serviceState)
    }

    /**
     * Method from [PhoneStateListener] that detects changed on [CellInfo]
     *
     * @param cellInfo [List] of [CellInfo] that contains raw cells info.
     */
    override fun onCellInfoChanged(cellInfo: List<CellInfo>?) {
        super.onCellInfoChanged(cellInfo)
        EQLog.v("RadioPhoneStateListener", "onCellInfoChanged(" + cellInfo + ")")
        // Kept in a separate method so the handling can be called and awaited through its Future.
        onCellInfoChangedAsync(cellInfo)
    }

    /**
     * Handles changes on [CellInfo].
     *
     * @param cellInfo [List] of [CellInfo] that contains raw cells info.
     * @return [Future] of the work computation.
     */
    @Suppress("RedundantNullableReturnType")
    fun onCellInfoChangedAsync(cellInfo: List<CellInfo>?): Future<*>? {

        // Check CellInfo list
        if (cellInfo != null) {

            // APIs about CellInfo work
            cellInfoCallbackWorks = true
            // Only a non-null list, even an empty one, counts as proof the callback works; null
            // leaves the timer fallback active.
            EQLog.v("RadioPhoneStateListener", "cellInfoCallbackWorks = true")

            return computeCellInfos(cellInfo)

        }

        // Nothing to await
        return null
    }

    /**
     * Method from [PhoneStateListener] that detects changes on [CellLocation] and updates [CellInfo].
     *
     * @param cellLocation [CellLocation] that contains new cell location.
     */
    @Suppress("FINAL_UPPER_BOUND")
    final override fun onCellLocationChanged(cellLocation: CellLocation) {

        super.onCellLocationChanged(cellLocation)
        EQLog.v("RadioPhoneStateListener", "onCellLocationChanged(" + cellLocation + ")")

        // Call Async method computing CellLocation
        onCellLocationChangedAsync(cellLocation)

    }

    /**
     * Detects new [CellLocation] instance and updates [CellInfo].
     *
     * @param location [CellLocation] that contains new cell location.
     * @return [Future] of callback.
     */
    @Suppress("FINAL_UPPER_BOUND")
    fun onCellLocationChangedAsync(location: CellLocation?): Future<*> {

        // Signal strength from API P
        val signalStrength = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) telephonyManager.signalStrength else null

        // Update cell info with the new location
        return radioInformationManager.computeCellLocation(
                location,
                signalStrength,
                telephonyManager.networkType,
                telephonyManager.networkOperator,
                radioSimInformationProvider.serviceState)

    }

    /**
     * Detects ServiceState from [PhoneStateListener].
     *
     * @param serviceState [ServiceState] that contains the new service state.
     */
    final override fun onServiceStateChanged(serviceState: ServiceState?) {

        // The hook below fires before the field is updated, so it gets the old value as previous.
        // The first call gets null.
        super.onServiceStateChanged(serviceState)
        EQLog.v("RadioPhoneStateListener", "onServiceStateChanged(" + serviceState + ")")

        // Synchronized cause the method may be simultaneously called in different APIs
        synchronized(this) {

            // Trigger Callback with the previous and the new ServiceState
            onServiceStateChanged(this.serviceState, serviceState)

            // Update the current state
            this.serviceState = serviceState

        }

    }

    /**
     * Method from [PhoneStateListener] to detect signal strengths updates.
     *
     * @param signalStrength [SignalStrength] issued by the callback.
     */
    final override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {

        super.onSignalStrengthsChanged(signalStrength)
        EQLog.v("RadioPhoneStateListener", "onSignalStrengthsChanged(" + signalStrength + ")")

        // Get the CellLocation if the coarse location permission is granted
        val cellLocation: CellLocation? = if (ContextCompat.checkSelfPermission(radioSimInformationProvider.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Without coarse location, null is passed instead of reading the cell location.
            telephonyManager.cellLocation
        } else null

        // Compute the new SignalStrength
        radioInformationManager.computeSignalStrength(cellLocation, signalStrength, telephonyManager.networkType, telephonyManager.networkOperator, radioSimInformationProvider.serviceState)
    }

    /**
     * Method from [PhoneStateListener] that detects changes on the user mobile data state.
     *
     * @param isEnabled [Boolean] that indicates state of mobile data.
     */
    final override fun onUserMobileDataStateChanged(isEnabled: Boolean) {
        super.onUserMobileDataStateChanged(isEnabled)
        EQLog.v("RadioPhoneStateListener", "onUserMobileDataStateChanged(" + isEnabled + ")")

        // Synchronized cause the method may be simultaneously called in different APIs
        synchronized(this) {
            // The first report always fires, with null as previous, and repeated identical values
            // are dropped. Example: true, true, false gives two calls, null→true and true→false.
            if (userMobileDataEnabled == null || userMobileDataEnabled != isEnabled) {

                // Trigger Callback with the previous and the new mobile data state
                onUserMobileDataStateChanged(userMobileDataEnabled, isEnabled)

                userMobileDataEnabled = isEnabled
            }
        }
    }

    /**
     * Callback that indicates the new mobile data state.
     *
     * @param previousUserMobileDataState [Boolean] that indicates previous mobile data state.
     * @param currentUserMobileDataState [Boolean] that indicates current mobile data state.
     */
    open fun onUserMobileDataStateChanged(previousUserMobileDataState: Boolean?,
                                          currentUserMobileDataState: Boolean) {

    }

    /**
     * Callback that indicates the new [ServiceState].
     *
     * @param previousServiceState [ServiceState] that indicates previous state.
     * @param currentServiceState [ServiceState] that indicates current state.
     */
    open fun onServiceStateChanged(previousServiceState: ServiceState?, currentServiceState: ServiceState?) {

    }

}
