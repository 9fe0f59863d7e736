package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Get CellInfoNr CsiSinr
 * CsiSinr is an integer indicating the NR Channel State Information (CSI) Signal plus Interference to Noise Ratio in dB.
 */
class CellInfoNrCsiSinrIndicatorExtractor : IndicatorExtractor<CellInfoNr, Int?> {

    /**
     * A safe cast to the NR strength type. Any other runtime type yields null, and platform
     * sentinels are not filtered.
     */
    override fun extract(source: CellInfoNr): Int? {
        return (source.cellSignalStrength as? CellSignalStrengthNr)?.csiSinr
    }
}
