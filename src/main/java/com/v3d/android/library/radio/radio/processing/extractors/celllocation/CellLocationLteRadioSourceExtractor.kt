package com.v3d.android.library.radio.radio.processing.extractors.celllocation

import android.telephony.gsm.GsmCellLocation
import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Processors of the indicators of an LTE cell location.
 */
class CellLocationLteRadioSourceExtractor(
    cid: RadioKpiProcessor<GsmCellLocation, Int, Int>? = null,
    tac: RadioKpiProcessor<GsmCellLocation, Int, Int>? = null,
    cellId: RadioKpiProcessor<GsmCellLocation, Int, Int>? = null,
    enodebId: RadioKpiProcessor<GsmCellLocation, Int, Int>? = null
) : RadioSourceExtractor<GsmCellLocation>(
        cidRadioProcessor = cid,
        tacRadioProcessor = tac,
        cid4GRadioProcessor = cellId,
        eNodeBRadioProcessor = enodebId
)
