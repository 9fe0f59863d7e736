/*
 * Holds a legacy CellLocation with optional signal strength, service state and operator string,
 * plus a Generation, as one cell information source whose kind depends on whether a signal
 * strength was supplied.
 */
package com.v3d.android.library.radio.radio.processing.sources

import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation

class CellLocationSource(val cellLocation: CellLocation, val signalStrength: SignalStrength?, val serviceState: ServiceState?, val networkOperator: String?, val networkGeneration: Generation) :
    CellInformationSourceInterface {

    /**
     * Computed on each read: a non-null signalStrength gives CELL_LOCATION_SIGNAL_STRENGTH, and
     * null gives CELL_LOCATION.
     */
    override val source: CellInformation.Source
        get() = if (signalStrength != null) {
            CellInformation.Source.CELL_LOCATION_SIGNAL_STRENGTH
        } else {
            CellInformation.Source.CELL_LOCATION
        }

    /**
     * The service state is not included in the text.
     */
    override fun toString(): String {
        return "CellLocationSource{" +
                "mCellLocation=" + cellLocation +
                ", mSignalStrength=" + signalStrength +
                ", mNetworkOperator='" + networkOperator + '\''.toString() +
                ", mNetworkGeneration=" + networkGeneration +
                '}'.toString()
    }
}
