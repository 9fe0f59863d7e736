package com.v3d.android.library.radio.radio.helper

import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.processing.factory.RadioProcessorRepository
import com.v3d.android.library.radio.radio.processing.sources.CellLocationSource

internal object CellLocationHelper {

    /**
     * Try to convert input CellLocation object to CellInformation object
     *
     * @param cellLocation CellLocation object from OS, null will return null
     * @param signalStrength current SignalStrength of the device, null will return null
     * @param serviceState current ServiceState of the device, can be null
     * @param generation current Generation of the device
     * @param countryCode current country code, can be null
     * @param radioProcessorRepository Repository for CellLocation processing
     *
     * @return CellInformation object containing all the data, null if cellLocation or signalStrength is null,
     * if no processor is available or if the converted information is not valid
     */
    fun convertCellLocation(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        serviceState: ServiceState?,
        generation: Generation,
        countryCode: String?,
        radioProcessorRepository: RadioProcessorRepository
    ): CellInformation? {
        // Convert
        return if (cellLocation != null && signalStrength != null) {
            // A source is only built when both cellLocation and signalStrength are present;
            // otherwise the chain yields null.
            CellLocationSource(
                cellLocation,
                signalStrength,
                serviceState,
                countryCode,
                generation
            )
        } else {
            null
        }?.let {
            // The repository may have no CellLocation processor, and in that case the result is
            // null.
            radioProcessorRepository.cellLocationSourceProcessor.getCellInformation(it)
        }.takeIf {
            // Comparing with true rejects both a null result and an invalid one, so only valid
            // information is returned.
            it?.isValid == true
        }
    }
}
