/*
 * Routes Android telephony events to a RadioListener through one of two listener types: a
 * PhoneStateListener subclass below API 31 and a TelephonyCallback subclass from API 31 on. Both
 * forward each callback unchanged to the RadioListener they are built with, which the factory
 * methods set to this object. Both declare a map from EventType to the permissions listed for it.
 * getCellInfos picks the listener type by SDK level and returns its event types.
 */
package com.v3d.android.library.radio.radio

import android.Manifest
import android.content.Context
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyCallback.CellInfoListener
import android.telephony.TelephonyCallback.CellLocationListener
import android.telephony.TelephonyCallback.ServiceStateListener
import android.telephony.TelephonyCallback.SignalStrengthsListener
import android.telephony.TelephonyCallback.UserMobileDataStateListener
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

/**
 * TelephonyCallback compat used to handle all API versions
 */
class TelephonyCallbackCompat(
    override val telephonyManager: TelephonyManager,
    override val radioListener: ConnectionStatistics?,
    override val radioSimInformationProvider: RadioSimInformationProvider,
    override var mobileDataEnabled: Boolean? = null
) : RadioListener {

    enum class EventType {
        SERVICE_STATE,
        CELL_INFO,
        CELL_LOCATION,
        SIGNAL_STRENGTHS,
        USER_MOBILE_DATA_STATE
    }

    /**
     * Hold the first listener of each kind made by the factory methods below; they stay null until
     * then.
     */
    private var legacyListener: LegacyPhoneStateListener? = null
    private var callbackListener: TelephonyCallbackListener? = null

    /**
     * [PhoneStateListener] based listener, used below API 31
     */
    class LegacyPhoneStateListener(private val radioListener: RadioListener) :
        PhoneStateListener(), DeviceInformation {

        /**
         * An empty list means no permission is listed for that event. USER_MOBILE_DATA_STATE is
         * added only on API 28 and above, so below it the map has four keys.
         */
        override fun getRequiredPermissions(): Map<EventType, List<String>> =
            mutableMapOf(
                EventType.SERVICE_STATE to emptyList(),
                EventType.CELL_LOCATION to listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                EventType.SIGNAL_STRENGTHS to emptyList()
            ).also {
                it[EventType.CELL_INFO] = listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
                )
                // Guarded because onUserMobileDataStateChanged and its listen flag exist only from
                // API 28.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    it[EventType.USER_MOBILE_DATA_STATE] = listOf()
            }

        /**
         * Gets the combined flags for registering listeners.
         * @param context the context
         * @param applyPermissions whether to compute the flags from the permitted event types; 0 is returned otherwise
         * @return the flags
         */
        fun getFlags(context: Context, applyPermissions: Boolean): Int {
            // Flags are OR-ed together; for example, SERVICE_STATE and SIGNAL_STRENGTHS give 0x1 |
            // 0x100 = 0x101. With applyPermissions false, the result is 0, which is LISTEN_NONE.
            var flags = 0

            if (!applyPermissions) {
                return flags
            }

            getEventTypes(context).forEach {
                flags = flags or mapEventToFlag(it)
            }
            return flags
        }

        private fun mapEventToFlag(type: EventType): Int = when (type) {
            EventType.SERVICE_STATE -> LISTEN_SERVICE_STATE
            EventType.CELL_INFO -> LISTEN_CELL_INFO
            EventType.CELL_LOCATION -> LISTEN_CELL_LOCATION
            EventType.SIGNAL_STRENGTHS -> LISTEN_SIGNAL_STRENGTHS
            // Below API 28 this yields LISTEN_NONE, which is 0, so OR-ing it leaves the flags
            // unchanged.
            EventType.USER_MOBILE_DATA_STATE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) LISTEN_USER_MOBILE_DATA_STATE else LISTEN_NONE
        }

        /**
         * Uses the DeviceInformation default implementation as is.
         */
        override fun getEventTypes(context: Context) =
            super<DeviceInformation>.getEventTypes(context)

        override fun onCellInfoChanged(cellInfo: List<CellInfo>?) {
            // A null list from the platform is passed on as an empty list, so the RadioListener
            // never gets null here.
            radioListener.onCellInfoChanged(cellInfo ?: emptyList())
        }

        override fun onCellLocationChanged(cellLocation: CellLocation) {
            radioListener.onCellLocationChanged(cellLocation)
        }

        override fun onServiceStateChanged(serviceState: ServiceState?) {
            radioListener.onServiceStateChanged(serviceState)
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            radioListener.onSignalStrengthsChanged(signalStrength)
        }

        @RequiresApi(Build.VERSION_CODES.P)
        override fun onUserMobileDataStateChanged(enabled: Boolean) {
            radioListener.onUserMobileDataStateChanged(enabled)
        }
    }

    /**
     * Each call returns a new listener wrapping this object; only the first is kept in
     * legacyListener, and later ones are returned without being stored.
     */
    fun createLegacyListener(): LegacyPhoneStateListener {
        val listener = LegacyPhoneStateListener(this)
        if (legacyListener == null) {
            legacyListener = listener
        }

        return listener
    }

    @RequiresApi(Build.VERSION_CODES.S)
    class TelephonyCallbackListener(private val radioListener: RadioListener) :
        TelephonyCallback(),
        ServiceStateListener,
        CellInfoListener,
        CellLocationListener,
        SignalStrengthsListener,
        UserMobileDataStateListener,
        DeviceInformation {

        /**
         * Unlike the legacy map, SERVICE_STATE lists ACCESS_FINE_LOCATION here, and
         * USER_MOBILE_DATA_STATE is always present because this class needs API 31.
         */
        override fun getRequiredPermissions(): Map<EventType, List<String>> =
            mapOf(
                EventType.SERVICE_STATE to listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                EventType.CELL_INFO to listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
                ),
                EventType.CELL_LOCATION to listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                EventType.SIGNAL_STRENGTHS to listOf(),
                EventType.USER_MOBILE_DATA_STATE to listOf()
            )

        override fun getEventTypes(context: Context) =
            super<DeviceInformation>.getEventTypes(context)

        /**
         * The platform passes a non-null list here, so it is forwarded as is.
         */
        override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>) {
            radioListener.onCellInfoChanged(cellInfo)
        }

        override fun onCellLocationChanged(cellLocation: CellLocation) {
            radioListener.onCellLocationChanged(cellLocation)
        }

        override fun onServiceStateChanged(serviceState: ServiceState) {
            radioListener.onServiceStateChanged(serviceState)
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            radioListener.onSignalStrengthsChanged(signalStrength)
        }

        override fun onUserMobileDataStateChanged(enabled: Boolean) {
            radioListener.onUserMobileDataStateChanged(enabled)
        }
    }

    /**
     * Same pattern as createLegacyListener: a new listener on each call, with the first one kept
     * in callbackListener.
     */
    fun createCallbackListener(): TelephonyCallbackListener {
        val listener = TelephonyCallbackListener(this)
        if (callbackListener == null) {
            callbackListener = listener
        }

        return listener
    }

    /**
     * Returns the event types of the listener type for the running SDK, evaluated against the
     * radioSimInformationProvider context. It builds a new listener for each query through the
     * factory methods, so the first call also fills the stored field.
     */
    fun getCellInfos(): List<EventType> {
        val context = radioSimInformationProvider.context

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            createCallbackListener().getEventTypes(context).toList()
        } else {
            createLegacyListener().getEventTypes(context).toList()
        }
    }
}
