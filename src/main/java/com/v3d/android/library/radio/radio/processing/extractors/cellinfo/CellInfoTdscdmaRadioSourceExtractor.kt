package com.v3d.android.library.radio.radio.processing.extractors.cellinfo

import android.telephony.CellInfoTdscdma
import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Processors of the indicators of a TD-SCDMA cell info. Level and ASU level have no getter: they are only processed.
 */
class CellInfoTdscdmaRadioSourceExtractor(
    operatorAlphaShort: RadioKpiProcessor<CellInfoTdscdma, CharSequence, String>? = null,
    cid: RadioKpiProcessor<CellInfoTdscdma, Int, Int>? = null,
    cpid: RadioKpiProcessor<CellInfoTdscdma, Int, Int>? = null,
    lac: RadioKpiProcessor<CellInfoTdscdma, Int, Int>? = null,
    mcc: RadioKpiProcessor<CellInfoTdscdma, *, String>? = null,
    mnc: RadioKpiProcessor<CellInfoTdscdma, *, String>? = null,
    uarfcn: RadioKpiProcessor<CellInfoTdscdma, Int, Int>? = null,
    asuLevel: RadioKpiProcessor<CellInfoTdscdma, Int, Int>? = null,
    dbm: RadioKpiProcessor<CellInfoTdscdma, Int, Int>? = null,
    level: RadioKpiProcessor<CellInfoTdscdma, Int, Int>? = null,
    rscp: RadioKpiProcessor<CellInfoTdscdma, Int, Int>? = null
) : RadioSourceExtractor<CellInfoTdscdma>(
        operatorNameRadioProcessor = operatorAlphaShort,
        cidRadioProcessor = cid,
        pscRadioProcessor = cpid,
        lacRadioProcessor = lac,
        mccRadioProcessor = mcc,
        mncRadioProcessor = mnc,
        earfcnRadioProcessor = uarfcn,
        rssiDbmRadioProcessor = dbm,
        servedSignalRadioProcessor = rscp
) {
    init {
        add(asuLevel)
        add(level)
    }
}
