package com.v3d.android.library.radio.radio.helper

import android.telephony.CellInfo
import android.telephony.ServiceState

import com.v3d.android.library.logger.EQLog
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.NetworkType
import com.v3d.android.library.radio.radio.processing.factory.RadioProcessorRepository
import com.v3d.android.library.radio.radio.processing.sources.CellInfoSource
import com.v3d.android.library.radio.sim.SimInformation

/**
 * Helper methods for CellInfo objects
 */
object CellInfoHelper {

    private const val TAG = "CellInfoHelper"

    /**
     * Try to convert input CellInfo object to CellInformation object
     *
     * @param cellInfo CellInfo object from OS
     * @param serviceState current ServiceState of the device, can be null
     * @param networkType current NetworkType of the device
     *
     * @return CellInformation object containing all the data, null if the converted information is not valid
     */
    private fun convertCellInformation(
        cellInfo: CellInfo,
        serviceState: ServiceState?,
        networkType: NetworkType,
        processorRepository: RadioProcessorRepository
    ): CellInformation? {
        // Convert
        val cellInformation = CellInfoSource(
            cellInfo,
            serviceState,
            networkType
        ).let {
            // The processor builds the result; takeIf turns an invalid result into null so that
            // the caller drops it.
            processorRepository.cellInfoSourceProcessor.getCellInformation(it)
        }.takeIf {
            it.isValid
        }

        // Logged even when the result was rejected, in which case it prints null.
        EQLog.v(TAG, "From $cellInfo, $serviceState, $networkType to $cellInformation")

        return cellInformation
    }

    /**
     * Try to convert input CellInfo objects into CellInformation objects
     */
    fun convertCellInformations(
        cellInfos: List<CellInfo>,
        serviceState: ServiceState?,
        networkType: NetworkType,
        radioProcessorRepository: RadioProcessorRepository
    ): List<CellInformation> {
        // Keeps the input order and skips entries whose conversion is null; an empty input gives
        // an empty list.
        return arrayListOf<CellInformation>().apply {
            cellInfos.forEach {
                convertCellInformation(
                    it,
                    serviceState,
                    networkType,
                    radioProcessorRepository
                )?.let { cellInformation ->
                    add(cellInformation)
                }
            }
        }
    }

    /**
     * Filter CellInformation list
     * When more than one CellInformation is registered, remove the registered ones that do not match with sim mcc,mnc
     */
    fun getFilteredCellInformations(
        cellInformations: List<CellInformation>,
        simInformation: SimInformation?
    ): List<CellInformation> {
        // Works on a copy, so the caller's list is left unchanged.
        return cellInformations.toMutableList().apply {
            if (simInformation != null) {
                getRegisteredCellInformations(this).takeIf {
                    // Filtering only happens with more than one registered cell; a single
                    // registered cell is kept even when it does not match the SIM.
                    it.size > 1
                }?.forEach { cellInformation ->
                    val mcc = cellInformation.mcc
                    val mnc = cellInformation.mnc
                    // A cell missing either mcc or mnc is kept, since it cannot be compared with
                    // the SIM.
                    if (mcc != null && mnc != null) {
                        if (mcc != simInformation.mcc || mnc != simInformation.mnc) {
                            // The loop runs over the separate list from
                            // getRegisteredCellInformations, so removing from the copy does not
                            // disturb the iteration.
                            remove(cellInformation)
                        }
                    }
                }
            }
        }
    }

    /**
     * Get registered CellInformations
     */
    fun getRegisteredCellInformations(
        cellInformations: List<CellInformation>
    ) = cellInformations.filter { it.registered }
}
