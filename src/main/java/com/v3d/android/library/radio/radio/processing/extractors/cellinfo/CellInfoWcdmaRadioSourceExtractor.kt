package com.v3d.android.library.radio.radio.processing.extractors.cellinfo

import android.telephony.CellInfoWcdma
import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Processors of the indicators of a WCDMA cell info.
 */
class CellInfoWcdmaRadioSourceExtractor(
    operatorAlphaShort: RadioKpiProcessor<CellInfoWcdma, CharSequence, String>? = null,
    mcc: RadioKpiProcessor<CellInfoWcdma, *, String>? = null,
    mnc: RadioKpiProcessor<CellInfoWcdma, *, String>? = null,
    cid: RadioKpiProcessor<CellInfoWcdma, Int, Int>? = null,
    lac: RadioKpiProcessor<CellInfoWcdma, Int, Int>? = null,
    psc: RadioKpiProcessor<CellInfoWcdma, Int, Int>? = null,
    rnc: RadioKpiProcessor<CellInfoWcdma, Int, Int>? = null,
    rssiDbm: RadioKpiProcessor<CellInfoWcdma, Int, Int>? = null,
    servedSignal: RadioKpiProcessor<CellInfoWcdma, Int, Int>? = null
) : RadioSourceExtractor<CellInfoWcdma>(
        operatorNameRadioProcessor = operatorAlphaShort,
        mccRadioProcessor = mcc,
        mncRadioProcessor = mnc,
        cidRadioProcessor = cid,
        lacRadioProcessor = lac,
        pscRadioProcessor = psc,
        rncRadioProcessor = rnc,
        rssiDbmRadioProcessor = rssiDbm,
        servedSignalRadioProcessor = servedSignal
)
