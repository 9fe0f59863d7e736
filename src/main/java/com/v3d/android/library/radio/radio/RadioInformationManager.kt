package com.v3d.android.library.radio.radio

import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import com.v3d.android.library.radio.radio.helper.CellInfoHelper
import com.v3d.android.library.radio.radio.helper.CellLocationHelper
import com.v3d.android.library.radio.radio.helper.NetworkTypeHelper
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.processing.factory.RadioProcessorRepository
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Provider managing cell information of the mobile
 *
 * @param executorService [ExecutorService] to asynchronously compute cell infos
 * @param callback [Callback] to get cell information
 */
class RadioInformationManager(
    private val radioProcessorRepository: RadioProcessorRepository,
    private val carrierAggregation4GBroadcastReceiver: CarrierAggregation4GBroadcastReceiver,
    private val executorService: ExecutorService,
    private val callback: Callback,
) {
    /**
     * Callback on cell information changes
     */
    interface Callback {
        /**
         * The current cell location has changed
         */
        fun onCellInformationChanged(previous: CellInformation?, current: CellInformation)

        /**
         * Telephony manager has detected new cell information
         */
        fun onCellInformationsChanged(previous: List<CellInformation>, current: List<CellInformation>)
    }

    /**
     * The last location that produced a change. computeSignalStrength prefers it over its own
     * argument.
     */
    private var cellLocation: CellLocation? = null
    internal var cellLocationInformation: CellInformation? = null

    /**
     * The last signal strength kept. computeCellLocation prefers it over its own argument.
     */
    private var signalStrength: SignalStrength? = null

    /**
     * Cell infos of the terminal
     */
    internal var _cellInfoInformations: MutableList<CellInformation> = mutableListOf()

    /**
     * @return immutable list of ([CellInformation])
     */
    private val cellInfoInformations
        get() = _cellInfoInformations.toList()

    /**
     * Compute all [CellInfo] passed in parameters to fill all attributes about device' radio
     * and call [Callback] methods to notify changes
     */
    @Synchronized
    fun computeCellInfos(
        cellInfos: List<CellInfo>?,
        networkType: Int,
        serviceState: ServiceState?,
    ): Future<*> {
        // @Synchronized only guards the submission. The task body runs later on the executor
        // without this lock.
        return executorService.submit {
            // Below API 17 nothing is computed and the future completes with no callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                val newCellInfos =
                    CellInfoHelper.convertCellInformations(
                        (cellInfos ?: listOf()).filter { it.isRegistered },
                        serviceState,
                        NetworkTypeHelper.getInstance()
                            .getNetworkType(networkType, carrierAggregation4GBroadcastReceiver),
                        radioProcessorRepository,
                    )

                // The callback fires only when the converted list differs element by element from
                // the stored one.
                if (newCellInfos != _cellInfoInformations) {
                    // The copy is taken before replacement, so the callback receives the old
                    // contents.
                    val previousCellInfoInformations = cellInfoInformations
                    _cellInfoInformations = newCellInfos.toMutableList()

                    callback.onCellInformationsChanged(previousCellInfoInformations, newCellInfos)
                }
            }
        }
    }

    /**
     * Compute all [CellLocation] passed in parameters to fill [CellInformation]
     * and call [Callback] methods to notify changes
     */
    @Synchronized
    fun computeCellLocation(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        networkType: Int,
        networkOperator: String?,
        serviceState: ServiceState?,
    ): Future<*> {
        return executorService.submit {
            val technoVersion = NetworkTypeHelper.getInstance().getNetworkType(networkType).generation

            // A previously stored strength wins over the one passed in.
            val effectiveSignalStrength = this.signalStrength ?: signalStrength

            val newCellLocationInformation = CellLocationHelper.convertCellLocation(
                cellLocation,
                effectiveSignalStrength,
                serviceState,
                technoVersion,
                networkOperator,
                radioProcessorRepository,
            )

            // A null conversion leaves every stored value untouched.
            if (newCellLocationInformation != null) {
                if (cellLocationInformation == null || (cellLocationInformation == null || cellLocationInformation != newCellLocationInformation)) {
                    val previousCellLocationInformation = cellLocationInformation
                    cellLocationInformation = newCellLocationInformation
                    // The location is stored only when it produced a change. computeSignalStrength
                    // then pairs new strengths with it.
                    this.cellLocation = cellLocation

                    callback.onCellInformationChanged(previousCellLocationInformation, newCellLocationInformation)
                } else if (cellLocationInformation == null) {
                    this.cellLocation = cellLocation
                }
            }
        }
    }

    /**
     * Compute all [SignalStrength] passed in parameters to fill [CellInformation]
     * and call [Callback] methods to notify changes
     */
    @Synchronized
    fun computeSignalStrength(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        networkType: Int,
        networkOperator: String?,
        serviceState: ServiceState?,
    ): Future<*> {
        return executorService.submit {
            val technoVersion = NetworkTypeHelper.getInstance().getNetworkType(networkType).generation

            // A previously stored location wins over the one passed in.
            val effectiveCellLocation = this.cellLocation ?: cellLocation
            val newCellLocationInformation = CellLocationHelper.convertCellLocation(
                effectiveCellLocation,
                signalStrength,
                serviceState,
                technoVersion,
                networkOperator,
                radioProcessorRepository,
            )

            if (newCellLocationInformation != null &&
                (cellLocationInformation == null || cellLocationInformation != newCellLocationInformation)
            ) {
                val oldCellLocationInformation = cellLocationInformation
                cellLocationInformation = newCellLocationInformation
                // The strength is stored when it changed the result, or when no location
                // information exists yet.
                this.signalStrength = signalStrength

                callback.onCellInformationChanged(oldCellLocationInformation, newCellLocationInformation)
            } else if (cellLocationInformation == null) {
                // No cell location information yet: keep the signal strength for the next computation
                this.signalStrength = signalStrength
            }
        }
    }

    /** All cell information of the mobile (includes location and cell info)
     * @return list of all available [CellInformation] of the terminal
     */
    val allCellInformations: List<CellInformation> get() {
        // Only entries from the last minute are returned. For example, at 120000 ms entries
        // stamped above 60000 are kept.
        val currentTimestamp: Long = System.currentTimeMillis()

        return buildList {
            addAll(cellInfoInformations)
            // The location-based entry, when present, comes after the cell-info entries.
            cellLocationInformation?.let { add(it) }
        }.filter { it.timestamp > currentTimestamp - 1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds }
    }

    @Synchronized
    fun stop() {
        // Clearing is queued on the executor instead of done inline. Stored location information,
        // location and strength are kept.
        executorService.submit {
            _cellInfoInformations.clear()
        }
    }
}
