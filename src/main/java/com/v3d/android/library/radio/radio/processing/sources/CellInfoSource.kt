/*
 * Holds a platform CellInfo, an optional ServiceState and a NetworkType as one cell information
 * source whose kind is fixed to CELL_INFO.
 */
package com.v3d.android.library.radio.radio.processing.sources

import android.telephony.CellInfo
import android.telephony.ServiceState
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.NetworkType

class CellInfoSource(val cellInfo: CellInfo, val serviceState: ServiceState?, val networkType: NetworkType) :
    CellInformationSourceInterface {

    override val source = CellInformation.Source.CELL_INFO

    /**
     * Only the CellInfo appears in the text; the service state and network type are left out.
     */
    override fun toString(): String {
        return "CellInfoSource{" +
                "mCellInfo=" + cellInfo +
                '}'
    }
}
