/*
 * Turns telephony events for one subscription, or for the default line, into lists of
 * RadioInformation and tells registered callbacks when that list changes. The init block resolves
 * a TelephonyManager and builds a RadioInformationManager that reports cell changes back to this
 * class. It also builds a RadioPhoneStateListener whose service-state and mobile-data callbacks
 * are forwarded here, and a timer that exists only when both the manager and the listener do. The
 * four change handlers (cell list, single cell, service state, mobile data) all end in
 * notifyCallbacks, which rebuilds the list on the handler and notifies only when the list differs
 * from the cached one. start primes the listener and registers it with the mask from events().
 * stop unregisters the listener, then stops the timer and the manager.
 */
package com.v3d.android.library.radio.radio

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.v3d.android.library.core.extensions.post
import com.v3d.android.library.core.provider.InformationProvider
import com.v3d.android.library.core.reflection.ReflectionFactory
import com.v3d.android.library.logger.EQLog
import com.v3d.android.library.radio.radio.helper.CellInfoHelper
import com.v3d.android.library.radio.radio.helper.DataStatusHelper
import com.v3d.android.library.radio.radio.helper.NetworkStatusHelper
import com.v3d.android.library.radio.radio.helper.NetworkTypeHelper
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.DataStatus
import com.v3d.android.library.radio.radio.model.RadioInformation
import com.v3d.android.library.radio.radio.processing.factory.RadioProcessorRepository
import com.v3d.android.library.radio.sim.SimInformationProvider
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Provides the radio informations of a SIM (or of the default telephony manager)
 */
@SuppressLint("MissingPermission")
class RadioSimInformationProvider(context: Context,
        radioProcessorRepository: RadioProcessorRepository,
        carrierAggregation4GBroadcastReceiver: CarrierAggregation4GBroadcastReceiver,
        private val simInformationProvider: SimInformationProvider,
        private val subscriptionIdentifier: Int?,
        private val reflectionFactory: ReflectionFactory)
    : InformationProvider<RadioInformationProviderCallback>(context), RadioInformationManager.Callback {

    /**
     * Radio information manager
     */
    private val radioInformationManager: RadioInformationManager

    /**
     * Telephony manager
     */
    private val defaultTelephonyManager: TelephonyManager?

    /**
     * Telephony manager of the subscription, or the default one
     */
    private val telephonyManager: TelephonyManager?

    /**
     * Phone state listener
     */
    private val radioPhoneStateListener: RadioPhoneStateListener?

    /**
     * Radio information service state timer
     */
    private val radioInformationProviderTimer: RadioInformationProviderTimer?

    /**
     * Mutable list of radio informations
     * /!\ Synchronized
     * /!\ Do not return this value, use getRadioInformations
     */
    private var _radioInformations: MutableList<RadioInformation> = mutableListOf()

    /**
     * Radio informations
     */
    internal val radioInformations: List<RadioInformation>
        get() = _radioInformations.toList()

    /**
     * Service state
     */
    internal val serviceState: ServiceState?
        get() = if (telephonyManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            /**
             * On API 26+ with READ_PHONE_STATE granted, the state is queried live from the
             * telephony manager. Otherwise the getter falls back to the state held by the
             * listener, and it is null when no listener was built.
             */
            telephonyManager.serviceState else radioPhoneStateListener?.serviceState

    /**
     * Get handled events
     */
    @SuppressLint("InlinedApi")
    private fun events(): Int {
        // Base mask of three listen flags joined with a bitwise or. Each branch below only adds
        // bits, so older releases keep the base set.
        var events: Int = PhoneStateListener.LISTEN_CELL_LOCATION or PhoneStateListener.LISTEN_SERVICE_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS

        // Cell info updates can only be requested from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            events = events or PhoneStateListener.LISTEN_CELL_INFO
        }
        // This bit is or'd in only from API 28. Below that, the mask holds only the public flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // User mobile data state (hidden API flag)
            events = events or 0x80000
        }
        // The mask is handed to TelephonyManager.listen in start.
        return events

    }

    /**
     * Get all cell informations
     */
    private val cellInformations: List<CellInformation>
        get() = radioInformationManager.allCellInformations

    /**
     * Get data status
     */
    @get:SuppressLint("MissingPermission")
    private val dataStatus: DataStatus
        get() {
            // Without a telephony manager, no data state can be read, so the status is UNKNOWN.
            return if (telephonyManager != null) {
                // Defaults to true, so before API 26 or without ACCESS_NETWORK_STATE the status is
                // derived from dataState alone, as if data were enabled.
                var isDataEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                        // Available only from oreo, so we need to handle it
                        isDataEnabled = telephonyManager.isDataEnabled
                    }
                }
                // The helper combines the raw data connection state with the enabled flag into a
                // single DataStatus.
                DataStatusHelper.getDataStatus(telephonyManager.dataState, isDataEnabled)
            } else DataStatus.UNKNOWN
        }

    /**
     * Get radio informations from parameters
     */
    private fun getRadioInformations(cellInformations: List<CellInformation>, serviceState: ServiceState?, dataStatus: DataStatus): List<RadioInformation> {
        // SIM details are fetched once per rebuild and shared by every entry.
        val simInformationExtended = this.simInformationProvider.simInformationExtended(subscriptionIdentifier)
        // The NR state is derived from the service state and the cells, then used both to name the
        // network type and stored in each entry.
        val networkTypeInfo = NetworkTypeHelper.getInstance().getNrState(serviceState, cellInformations)
        val networkTypeName = NetworkTypeHelper.getInstance().getNetworkType(context, telephonyManager, networkTypeInfo)
        val infos: MutableList<RadioInformation> = mutableListOf()

        // One entry is built per cell. For example, three cells give three entries that share the
        // type name, SIM and data status, but differ in cell and network status.
        if (cellInformations.isNotEmpty()) {
            cellInformations.forEach { cellInformation ->
                val networkStatus = NetworkStatusHelper.getNetworkStatus(cellInformation, simInformationExtended,
                        serviceState, context.contentResolver)
                infos.add(RadioInformation(networkTypeName,
                        simInformationExtended, cellInformation, networkStatus, dataStatus, networkTypeInfo))
            }
        } else {
            // With no cells, exactly one entry with a null cell is still produced, so the list
            // carries SIM, network and data status even when no cell is known.
            val networkStatus = NetworkStatusHelper.getNetworkStatus(null, simInformationExtended,
                    serviceState, context.contentResolver)
            infos.add(RadioInformation(networkTypeName,
                    simInformationExtended, null, networkStatus, dataStatus, networkTypeInfo))
        }

        return infos
    }

    /**
     * Called when service state changed
     */
    fun onServiceStateChanged(previousServiceState: ServiceState?, currentServiceState: ServiceState?) {
        // Uses the state delivered with the event rather than re-reading it through the
        // serviceState getter.
        notifyCallbacks(CellInfoHelper.getFilteredCellInformations(cellInformations,
                simInformationProvider.simInformationExtended(subscriptionIdentifier)), currentServiceState)
    }

    /**
     * Called when user mobile data state changed
     */
    fun onUserMobileDataStateChanged(isAvailable: Boolean?, isDataEnabled: Boolean) {
        // The data flags are not passed on. dataStatus is re-read when the posted rebuild runs,
        // and the service state comes from the getter.
        notifyCallbacks(CellInfoHelper.getFilteredCellInformations(cellInformations,
                simInformationProvider.simInformationExtended(subscriptionIdentifier)), serviceState)
    }

    /**
     * Notify listeners from cell information and service state
     */
    private fun notifyCallbacks(cellInformations: List<CellInformation>, serviceState: ServiceState?) {
        // Refresh values & notify callbacks
        handler.post({
            // Locks the provider instance, the same monitor used by the @Synchronized start and
            // stop, so a rebuild and cache swap cannot interleave with them.
            synchronized(this@RadioSimInformationProvider) {
                // A copy is taken so callbacks receive a list that later swaps cannot change.
                val oldRadioInformations = _radioInformations.toList()
                // dataStatus is evaluated here, on the handler, at rebuild time rather than when
                // the event was posted.
                val newRadioInformations = getRadioInformations(cellInformations, serviceState, dataStatus)
                // Lists compare element by element, so a rebuild equal to the cache triggers no
                // callback and leaves the cache untouched.
                if (oldRadioInformations != newRadioInformations) {
                    this.callbacks.forEach { callback ->
                        callback.onRadioInformationsChanged(oldRadioInformations, newRadioInformations)
                    }
                    // The cache is replaced only after every callback has received the old and new
                    // lists.
                    _radioInformations = newRadioInformations.toMutableList()
                }
            }
        }, false)
    }

    /**
     * Called when the radio information manager reports changed cells
     */
    @SuppressLint("MissingPermission")
    override fun onCellInformationsChanged(previousCellInformations: List<CellInformation>, currentCellInformations: List<CellInformation>) {
        // Rebuilds from the manager's complete cell set, filtered for this SIM, and the current
        // service state.
        notifyCallbacks(CellInfoHelper.getFilteredCellInformations(radioInformationManager.allCellInformations,
                simInformationProvider.simInformationExtended(subscriptionIdentifier)), this.serviceState)
    }

    /**
     * Called when the radio information manager reports a changed cell
     */
    @SuppressLint("MissingPermission")
    override fun onCellInformationChanged(previousCellInformation: CellInformation?, currentCellInformation: CellInformation) {
        // A single-cell change also triggers a full rebuild from every cell the manager holds.
        notifyCallbacks(CellInfoHelper.getFilteredCellInformations(radioInformationManager.allCellInformations,
                simInformationProvider.simInformationExtended(subscriptionIdentifier)), this.serviceState)
    }

    /**
     * Permissions
     */
    override fun anyOfPermissions() = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Start provider
     */
    @Synchronized
    override fun start() {
        // The timer is started before the listener is primed and registered.
        radioInformationProviderTimer?.start()

        // The listener is non-null only when a telephony manager was resolved.
        radioPhoneStateListener?.let { telephonyService ->
            if (telephonyManager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Priming needs ACCESS_FINE_LOCATION. Any failure or timeout is only logged at
                // debug level, and registration below still happens.
                try {
                    // Prime the listener with the current cell location and cell infos
                    val cellLocation = telephonyManager.cellLocation
                    EQLog.v(TAG, "Will start with $cellLocation")
                    // Waits at most one second for the listener to process the location. A timeout
                    // throws and is caught below, which skips the cell info step.
                    telephonyService.onCellLocationChangedAsync(cellLocation).get(1, TimeUnit.SECONDS)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        val cellInfo = telephonyManager.allCellInfo
                        EQLog.v(TAG, "Will start with $cellInfo")
                        // The same one-second bounded wait applies to the initial cell infos,
                        // available only from API 17.
                        telephonyService.computeCellInfos(cellInfo).get(1, TimeUnit.SECONDS)
                    }
                } catch (ex: Exception) {
                    EQLog.d(TAG, "Failed to initialize $this due to $ex")
                }
            }
            // Registration happens whether or not priming succeeded.
            telephonyManager?.listen(telephonyService, events())
        }
    }

    /**
     * Stop provider
     */
    @Synchronized
    override fun stop() {
        // LISTEN_NONE unregisters every event for this listener.
        radioPhoneStateListener?.let { telephonyService ->
            telephonyManager?.listen(telephonyService, PhoneStateListener.LISTEN_NONE)
        }
        radioInformationProviderTimer?.stop()
        // The manager is stopped last, after the listener and timer can no longer feed it.
        radioInformationManager.stop()
    }

    /**
     * Init main listener to manage everything
     */
    init {
        // Creating radio information manager
        radioInformationManager = RadioInformationManager(radioProcessorRepository,
                carrierAggregation4GBroadcastReceiver,
                Executors.newSingleThreadExecutor(), this)

        // The service may be absent, and in that case the telephony manager, listener and timer
        // all end up null.
        this.defaultTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        this.telephonyManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && subscriptionIdentifier != null) {
            // From API 24, the public API gives a manager bound to the subscription.
            this.defaultTelephonyManager?.createForSubscriptionId(subscriptionIdentifier)
        } else {
            // A subscription-specific telephony manager is only needed when a subscriptionId is given, otherwise use the default one
            this.defaultTelephonyManager?.let { defaultManager ->
                (if (subscriptionIdentifier != null) reflectionFactory.getReflectionHelper(TelephonyManager::class.java)
                        ?.getValue(defaultManager, "createForSubscriptionId", "createForSubscriptionId",
                                arrayOf<Class<*>>(Int::class.java), arrayOf<Any>(subscriptionIdentifier)) as TelephonyManager?
                else null) ?: defaultManager
            } ?: this.defaultTelephonyManager
        }

        // The anonymous subclass keeps the listener's own handling and forwards both events to the
        // provider.
        this.radioPhoneStateListener = this.telephonyManager?.let {
            object : RadioPhoneStateListener(it, radioInformationManager, this) {

                /**
                 * The listener's own handling runs before the provider rebuilds its list.
                 */
                override fun onServiceStateChanged(previousServiceState: ServiceState?, currentServiceState: ServiceState?) {
                    super.onServiceStateChanged(previousServiceState, currentServiceState)
                    this@RadioSimInformationProvider.onServiceStateChanged(previousServiceState, currentServiceState)
                }

                /**
                 * The same order applies to mobile data changes: the listener first, then the
                 * provider.
                 */
                override fun onUserMobileDataStateChanged(isAvailable: Boolean?, isDataEnabled: Boolean) {
                    super.onUserMobileDataStateChanged(isAvailable, isDataEnabled)
                    this@RadioSimInformationProvider.onUserMobileDataStateChanged(isAvailable, isDataEnabled)
                }
            }
        }

        // Timer that will update service state
        this.radioInformationProviderTimer = if (this.telephonyManager != null && this.radioPhoneStateListener != null) {
            // The timer is built only when both the telephony manager and the listener exist.
            RadioInformationProviderTimer(this, this.telephonyManager, radioInformationManager, this.radioPhoneStateListener)
        } else null
    }
}
