/*
 * Receives radio events from Android telephony and forwards them to the RadioListener methods this
 * monitor implements. There are two back ends. The older one is a PhoneStateListener, used below
 * API 31 (S). The newer one is a registry of TelephonyCallback objects, used on S and later. Each
 * back end is created on first request, cached and wraps this monitor, and each has its own
 * permission map. getCurrentGrantedEvents chooses the back end by SDK level and reports which
 * events the current permissions allow.
 */
package app.telephony5

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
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
import androidx.core.content.ContextCompat
import app.telephony4.TelephonyCallbackUtils

/**
 * Exposes the constructor arguments through the RadioListener properties. The nested listeners use
 * them from there, and every permission check reads cellContext.context.
 */
class PhoneStateMonitor
    // converts RadioListener to PhoneStateListener because of api compatibility
    (
    private val radioDataSource: TelephonyManager,
    private val legacyListenerFactory: RadioInfoProvider?,
    private val radioSimInformationProvider: CellInfoMonitor,
    private var userMobileDataEnabled: Boolean? = null
) : RadioListener {

    // Both back ends stay null until their getter is first called, then are reused.
    private var legacyListener: LegacyPhoneStateListener? = null
    private var callbackRegistry: TelephonyCallbackRegistry? = null
    override val radioProcessor: RadioInfoProvider?
        get() = legacyListenerFactory
    override val telephonyManager: TelephonyManager
        get() = radioDataSource
    override val cellContext: CellInfoMonitor
        get() {
            return radioSimInformationProvider
        }


    // Backed by the constructor argument, so whatever was passed at construction is read until
    // something assigns a new value.
    override var mobileDataState: Boolean?
        get() = userMobileDataEnabled
        set(value) {
            userMobileDataEnabled = value
        }

    class LegacyPhoneStateListener(
        private val radioListener: RadioListener
    ) : PhoneStateListener(), EventPermissionMap {
        /**
         * The map is built anew on each call. USER_MOBILE_DATA_STATE is added only on API 28 (P)
         * and later, so older devices never report it as granted. CELL_INFO needs both location
         * and phone-state permission, but SERVICE_STATE needs none here.
         */
        override fun getRequiredPermissions(): Map<RadioEventType, List<String>> {
            val map = mutableMapOf<RadioEventType, List<String>>(
                RadioEventType.SERVICE_STATE to emptyList(),
                RadioEventType.CELL_LOCATION to listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                RadioEventType.SIGNAL_STRENGTHS to emptyList()
            )

            map[RadioEventType.CELL_INFO] = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                map[RadioEventType.USER_MOBILE_DATA_STATE] = emptyList()
            }


            return map

        }

        /**
         * The P guard gives 0 below API 28, and ORing 0 into the mask leaves it unchanged.
         */
        private fun getEventFlag(event: RadioEventType): Int {
            return when (event) {
                RadioEventType.SERVICE_STATE -> PhoneStateListener.LISTEN_SERVICE_STATE
                RadioEventType.CELL_INFO -> PhoneStateListener.LISTEN_CELL_INFO
                RadioEventType.CELL_LOCATION -> PhoneStateListener.LISTEN_CELL_LOCATION
                RadioEventType.SIGNAL_STRENGTHS -> PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                RadioEventType.USER_MOBILE_DATA_STATE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PhoneStateListener.LISTEN_USER_MOBILE_DATA_STATE
                } else {
                    0
                }
            }
        }

        /**
         * Example: on API 28 or later with only ACCESS_FINE_LOCATION granted, the granted events
         * are SERVICE_STATE, CELL_LOCATION, SIGNAL_STRENGTHS and USER_MOBILE_DATA_STATE, so their
         * four flags are ORed together. CELL_INFO is left out because READ_PHONE_STATE is missing.
         * When includePermitted is false the result is 0.
         */
        fun computeEventMask(context: Context, includePermitted: Boolean): Int {
            var mask = 0
            if (includePermitted) {
                getGrantedEvents(context).forEach { event ->
                    mask = mask or getEventFlag(event)
                }
            }
            return mask
        }

        fun getGrantedEvents(context: Context): List<RadioEventType> =
            EventPermissionMap.PermissionChecks.getGrantedEvents(this, context)

        /**
         * A null list from the platform is forwarded as an empty list, so this path never passes
         * null on.
         */
        override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
            radioListener.onAllCellInfo(cellInfo ?: emptyList())
        }

        override fun onCellLocationChanged(cellLocation: CellLocation) {
            radioListener.onCellLocation(cellLocation)
        }

        override fun onServiceStateChanged(serviceState: ServiceState?) {
            radioListener.onServiceState(serviceState)
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            radioListener.onSignalStrengthsChanged2(signalStrength)
        }

        override fun onUserMobileDataStateChanged(enabled: Boolean) {
            radioListener.onMobileDataEnabled(enabled)
        }
    }

    // Holds the TelephonyCallback objects for API 31 and later. A callback that needs permissions
    // exists only if those permissions were granted when this registry was built.
    class TelephonyCallbackRegistry(private val radioListener: RadioListener) : EventPermissionMap {
        companion object {
            /**
             * Gives the companion factories and the nested callback classes access to a registry's
             * private radioListener.
             */
            fun getRadioListener(record: TelephonyCallbackRegistry): RadioListener =
                record.radioListener

            /**
             * Each factory checks permission against the cell context's Context at the moment it
             * runs. It returns null when a check fails, and that callback is then left out of
             * allCallbacks.
             */
            private fun createServiceStateCallback(callbackRegistry: TelephonyCallbackRegistry): ServiceStateCallback? {
                return if (ContextCompat.checkSelfPermission(
                        callbackRegistry.radioListener.cellContext.context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    ServiceStateCallback(callbackRegistry)
                } else {
                    null
                }
            }

            private fun createCellInfoCallback(callbackRegistry: TelephonyCallbackRegistry): CellInfoCallback? {
                return if (ContextCompat.checkSelfPermission(
                        callbackRegistry.radioListener.cellContext.context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        callbackRegistry.radioListener.cellContext.context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    CellInfoCallback(callbackRegistry)
                } else {
                    null
                }
            }

            private fun createCellLocationCallback(callbackRegistry: TelephonyCallbackRegistry): CellLocationCallback? {
                return if (ContextCompat.checkSelfPermission(
                        callbackRegistry.radioListener.cellContext.context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    CellLocationCallback(callbackRegistry)
                } else {
                    null
                }
            }


        }

        /**
         * Unlike the legacy map, SERVICE_STATE here needs ACCESS_FINE_LOCATION, which matches
         * createServiceStateCallback. USER_MOBILE_DATA_STATE is listed without any API check.
         */
        override fun getRequiredPermissions(): Map<RadioEventType, List<String>> {
            return mapOf(
                RadioEventType.SERVICE_STATE to listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                RadioEventType.CELL_INFO to listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
                ),
                RadioEventType.CELL_LOCATION to listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                RadioEventType.SIGNAL_STRENGTHS to emptyList(),
                RadioEventType.USER_MOBILE_DATA_STATE to emptyList()
            )
        }


        /**
         * These lazies are first read while allCallbacks is being initialized, so their permission
         * checks run once, at construction. A permission granted later does not add a callback to
         * this instance. allCallbacks must stay declared after these fields, because Kotlin
         * initializes properties in declaration order.
         */
        private val serviceStateLazy = lazy { createServiceStateCallback(this) }

        private val cellInfoLazy = lazy{createCellInfoCallback(this)}
        private val cellLocationLazy = lazy{createCellLocationCallback(this)}


        fun getCellInfoCallback() : TelephonyCallback?
                = TelephonyCallbackUtils.asTelephonyCallback(cellInfoLazy.value)

        fun getCellLocationCallback(): TelephonyCallback?
                = TelephonyCallbackUtils.asTelephonyCallback(cellLocationLazy.value)
        class ServiceStateCallback(private val callbackRegistry: TelephonyCallbackRegistry) :
            TelephonyCallback(),
            ServiceStateListener {
            override fun onServiceStateChanged(serviceState: ServiceState) {
                getRadioListener(callbackRegistry).onServiceState(serviceState)
            }
        }

        fun getServiceStateCallback(): TelephonyCallback? =
            TelephonyCallbackUtils.asTelephonyCallback(serviceStateLazy.value)

        /**
         * The signal strength and mobile data callbacks are built without a permission check,
         * matching their empty permission lists.
         */
        private val signalStrengthCallback = TelephonyCallbackUtils.asTelephonyCallback(object :
            TelephonyCallback(), SignalStrengthsListener {
            override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                getRadioListener(this@TelephonyCallbackRegistry)
                    .onSignalStrengthsChanged2(signalStrength)
            }
        })

        private val userMobileDataCallback =
            TelephonyCallbackUtils.asTelephonyCallback(object : TelephonyCallback(),
                UserMobileDataStateListener {
                override fun onUserMobileDataStateChanged(enabled: Boolean) {
                    getRadioListener(this@TelephonyCallbackRegistry).onMobileDataEnabled(enabled)
                }

            })

        class CellInfoCallback(private val callbackRegistry: TelephonyCallbackRegistry) :
            TelephonyCallback(),
            CellInfoListener {
            override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>) {
                getRadioListener(callbackRegistry).onAllCellInfo(cellInfo)
            }
        }


        class CellLocationCallback(private val callbackRegistry: TelephonyCallbackRegistry) :
            TelephonyCallback(),
            CellLocationListener {
            override fun onCellLocationChanged(cellLocation: CellLocation) {
                getRadioListener(callbackRegistry).onCellLocation(cellLocation)
            }
        }

        /**
         * listOfNotNull drops every null entry, including the callbacks whose permission check
         * failed.
         */
        private val allCallbacks = listOfNotNull(
            getServiceStateCallback(),
            getCellInfoCallback(),
            getCellLocationCallback(),
            signalStrengthCallback,
            userMobileDataCallback
        )

        /**
         * Returns the same list each time; it is not rebuilt when permissions change.
         */
        fun getAllCallbacks(): List<TelephonyCallback> {
            return allCallbacks
        }

        fun getGrantedEvents(context: Context): List<RadioEventType> =
            EventPermissionMap.PermissionChecks.getGrantedEvents(this, context)

    }

    // Every caller gets the one cached listener, which wraps this monitor.
    fun getLegacyListener(): LegacyPhoneStateListener =
        legacyListener ?: LegacyPhoneStateListener(this).also { legacyListener = it }

    fun getCallbackRegistry(): TelephonyCallbackRegistry =
        callbackRegistry ?: TelephonyCallbackRegistry(this).also { callbackRegistry = it }

    // Example: on API 31 or later, SERVICE_STATE is reported only when ACCESS_FINE_LOCATION is
    // granted. Below that level the legacy map reports it with no permission at all.
    fun getCurrentGrantedEvents(): List<RadioEventType> {
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getCallbackRegistry().getGrantedEvents(cellContext.context)
        } else {
            getLegacyListener().getGrantedEvents(cellContext.context)
        }).toList()
    }

    // Each constant needs a branch in getEventFlag, because that when has no else branch. It also
    // needs an entry in each permission map, or it is never reported as granted.
    enum class RadioEventType {
        SERVICE_STATE,
        CELL_INFO,
        CELL_LOCATION,
        SIGNAL_STRENGTHS,
        USER_MOBILE_DATA_STATE,
    }
}
