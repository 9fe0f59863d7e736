/*
 * Keeps the latest radio state for one source: a list of cell informations built from CellInfo
 * lists, and a single current information built from a cell location plus a signal strength.
 * Public update methods only submit work to the injected executor and return its futures. The
 * companion-object workers then rebuild the values, compare them with the stored ones and call the
 * callback with old and new values only on a change. The cell-location and signal-strength paths
 * save their inputs, so each can fill the other's missing half on later calls.
 */
package app.telephony5

import android.content.Context
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import app.cellinfo.CellInformation
import device.ReflectionProviderRegistry
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import telephony2.CellInfoHelper
import telephony2.CellLocationHelper
import telephony2.NetworkTypeResolver
import telephony2.TelephonyHelper

internal open class RadioInfoProvider(
    private val context: Context,
    private val telephonyManager: TelephonyManager,
    private val radioProcessorRepository: ReflectionProviderRegistry,
    private val carrierAggregation4GReceiver: CarrierAggregation4GReceiver,
    private val executorService: ExecutorService,
    private val callback: RadioInformationCallback
) {
    /**
     * Written only by the executor-side workers, and replaced as a whole when a location or signal
     * update yields a different value.
     */
    open var currentInformation: CellInformation? = null
    /**
     * Holds a mutable copy of the last processed list; null until the first cell-info update
     * finishes, and emptied in place by clearAsync.
     */
    open var radioInformations: MutableList<CellInformation>? = null

    /**
     * Saved when a location produced a changed current information; processSignalStrength prefers
     * it over the location it is given.
     */
    private var cellLocation: CellLocation? = null
    /**
     * Saved by processSignalStrength and preferred by processCellLocation over its own argument,
     * so once saved it wins over later location calls' signal values.
     */
    private var signalStrength: SignalStrength? = null
    open var serviceState: ServiceState? = null

    /**
     * The lock only covers the submission; processing runs later on the executor, so callers that
     * need the result must wait on the returned future.
     */
    @Synchronized
    open fun updateWithCellInfos(
        cellInfoList: List<CellInfo>?,
        dataNetworkType: Int,
        signalStrength: SignalStrength?,
        serviceState: ServiceState?,
    ): Future<*> {
        return executorService.submit {
            updateRadioInformations(
                cellInfoList,
                signalStrength,
                serviceState,
                dataNetworkType,
                this@RadioInfoProvider
            )
        }
    }

    @Synchronized
    open fun updateWithCellLocation(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        dataNetworkType: Int,
        gsmArfcn: String?,
        serviceState: ServiceState?,
    ): Future<*> {
        return executorService.submit {
            processCellLocation(
                dataNetworkType,
                this@RadioInfoProvider,
                signalStrength,
                cellLocation,
                serviceState,
                gsmArfcn
            )
        }
    }

    /**
     * Submits the signal-strength processing first, then re-reads all cell infos, signal strength
     * and service state through TelephonyHelper and queues a full list update. Both futures are
     * returned, signal first.
     */
    @Synchronized
    open fun updateCellAndSignal(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        networkType: Int,
        gsmArfcn: String? /* Value may be null if not available */,
        serviceState: ServiceState?
    ): List<Future<*>> {
        val future = executorService.submit {
            processSignalStrength(
                networkType,
                this@RadioInfoProvider,
                cellLocation,
                signalStrength,
                serviceState,
                gsmArfcn
            )
        }
        val secondFutures = updateWithCellInfos(
            TelephonyHelper.getAllCellInfo(context, telephonyManager),
            networkType,
            TelephonyHelper.getSignalStrength(telephonyManager),
            TelephonyHelper.getServiceState(context, telephonyManager, this)
        )
        return listOf(future, secondFutures)
    }

    /**
     * Merges a copy of the stored list with the current information and keeps entries newer than
     * one minute: with now at 100000 ms, an entry stamped 40000 is dropped and one stamped 40001
     * is kept. The stored list itself is not changed.
     */
    open fun getRecentRadioInformations(): List<CellInformation> {
        val now = System.currentTimeMillis()
        val recentInformations = radioInformations?.toMutableList() ?: mutableListOf()

        currentInformation?.let { recentInformations.add(it) }

        return recentInformations.filter { it.timestamp > (now - 60000) }
    }

    /**
     * Snapshot taken before the stored list is replaced, so the old value handed to the callback
     * is a separate list.
     */
    private fun copyRadioInformations() = radioInformations?.toList() ?: emptyList()

    /**
     * Clears the same list instance on the executor, after updates already queued there; no
     * callback is called for the clearing.
     */
    @Synchronized
    open fun clearAsync() {
        executorService.submit { clearRadioInformations(this) }
    }

    companion object {

        /**
         * A null CellInfo list is treated as empty. Network type resolution here also receives the
         * carrier aggregation receiver, unlike the two location paths. Lists are compared with
         * equality, so an identical rebuilt list neither replaces the stored one nor calls the
         * callback.
         */
        private fun updateRadioInformations(
            cellInfoList: List<CellInfo>?,
            signalStrength: SignalStrength?,
            serviceState: ServiceState?,
            dataNetworkType: Int,
            f: RadioInfoProvider,
        ) {
            val newRadioInformations = CellInfoHelper.processCells(
                cellInfoList = cellInfoList ?: emptyList(),
                signalStrength = signalStrength,
                serviceState = serviceState,
                networkType = NetworkTypeResolver.getInstance().getNetworkTypeFromCode(dataNetworkType, f.carrierAggregation4GReceiver),
                reflectionProviderRegistry = f.radioProcessorRepository
            )

            if (newRadioInformations != f.radioInformations) {
                val oldRadioInformations = f.copyRadioInformations()

                // Copy the values before sending them to the listeners
                f.radioInformations = newRadioInformations.toMutableList()
                f.callback.onRadioInformationsChanged(oldRadioInformations, newRadioInformations)
            }
        }

        private fun processCellLocation(
            dataNetworkType: Int,
            f: RadioInfoProvider,
            signalStrength: SignalStrength?,
            cellLocation: CellLocation?,
            serviceState: ServiceState?,
            gsmArfcn: String?,
        ) {
            // Only the technology of the resolved network type is passed on as the location type.
            val locationType = NetworkTypeResolver.getInstance().getNetworkTypeFromCode(dataNetworkType).technology
            // The saved value wins; the argument is used only while nothing has been saved yet.
            val primarySignalStrength = f.signalStrength?: signalStrength
            val newCellInformation = CellLocationHelper.processLocation(
                cellLocation = cellLocation,
                signalStrength = primarySignalStrength,
                serviceState = serviceState,
                locationType = locationType,
                gsmArfcn = gsmArfcn,
                reflectionProviderRegistry = f.radioProcessorRepository
            )

            // A null result leaves all state untouched, and the location is saved only when it
            // produced a different current information.
            if (newCellInformation != null) {
                if (f.currentInformation == null || f.currentInformation != newCellInformation) {
                    // Copy the values before sending them to the listeners
                    val oldCellInfo = f.currentInformation
                    f.currentInformation = newCellInformation

                    // Save data for later use
                    f.cellLocation = cellLocation

                    f.callback.onCurrentInformationChanged(oldCellInfo, newCellInformation)
                } else if (f.currentInformation == null) {
                    // Save data for later use
                    f.cellLocation = cellLocation
                }
            }
        }

        private fun processSignalStrength(
            dataNetworkType: Int,
            f: RadioInfoProvider,
            cellLocation: CellLocation?,
            signalStrength: SignalStrength?,
            serviceState: ServiceState?,
            gsmArfcn: String?,
        ) {
            val locationType = NetworkTypeResolver.getInstance().getNetworkTypeFromCode(dataNetworkType).technology
            // Mirrors processCellLocation: the saved location wins over the argument.
            val primaryCellLocation = f.cellLocation?: cellLocation
            val newCellInformation = CellLocationHelper.processLocation(
                cellLocation = primaryCellLocation,
                signalStrength = signalStrength,
                serviceState = serviceState,
                locationType = locationType,
                gsmArfcn = gsmArfcn,
                reflectionProviderRegistry = f.radioProcessorRepository
            )

            // When the result is null or unchanged, the signal strength is still saved as long as
            // no current information exists yet, so an early signal can pair with a later
            // location.
            if (newCellInformation != null &&
                (f.currentInformation == null || f.currentInformation != newCellInformation)
            ) {
                // Copy the values before sending them to the listeners
                val oldCellInfo = f.currentInformation
                f.currentInformation = newCellInformation

                // Save data for later use
                f.signalStrength = signalStrength

                f.callback.onCurrentInformationChanged(oldCellInfo, newCellInformation)
            } else if (f.currentInformation == null) {
                // Save data for later use
                f.signalStrength = signalStrength
            }
        }

        /**
         * Empties the list in place rather than nulling it; getRecentRadioInformations still
         * returns the current information.
         */
        private fun clearRadioInformations(f: RadioInfoProvider) = f.radioInformations?.clear()
    }

    /**
     * Both methods are only called from the executor tasks, never on the thread that called the
     * update method.
     */
    internal interface RadioInformationCallback {

        public fun onRadioInformationsChanged(
            oldRadioInformations: List<CellInformation>,
            newRadioInformations: List<CellInformation>
        )

        public fun onCurrentInformationChanged(
            oldCellInfo: CellInformation?,
            newCellInfo: CellInformation?
        )
    }
}
