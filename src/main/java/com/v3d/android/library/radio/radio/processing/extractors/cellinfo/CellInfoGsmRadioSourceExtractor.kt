package com.v3d.android.library.radio.radio.processing.extractors.cellinfo

import android.telephony.CellInfoGsm
import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Processors of the indicators of a GSM cell info.
 */
class CellInfoGsmRadioSourceExtractor(
    operatorAlphaShort: RadioKpiProcessor<CellInfoGsm, CharSequence, String>? = null,
    mcc: RadioKpiProcessor<CellInfoGsm, *, String>? = null,
    mnc: RadioKpiProcessor<CellInfoGsm, *, String>? = null,
    cid: RadioKpiProcessor<CellInfoGsm, Int, Int>? = null,
    lac: RadioKpiProcessor<CellInfoGsm, Int, Int>? = null,
    rssiDbm: RadioKpiProcessor<CellInfoGsm, Int, Int>? = null,
    servedSignal: RadioKpiProcessor<CellInfoGsm, Int, Int>? = null,
    timingAdvance: RadioKpiProcessor<CellInfoGsm, Int, Int>? = null,
    distanceFromCell: RadioKpiProcessor<CellInfoGsm, Int, Int>? = null
) : RadioSourceExtractor<CellInfoGsm>(
        operatorNameRadioProcessor = operatorAlphaShort,
        mccRadioProcessor = mcc,
        mncRadioProcessor = mnc,
        cidRadioProcessor = cid,
        lacRadioProcessor = lac,
        rssiDbmRadioProcessor = rssiDbm,
        servedSignalRadioProcessor = servedSignal,
        timingAdvanceRadioProcessor = timingAdvance,
        distanceFromCellRadioProcessor = distanceFromCell
)
