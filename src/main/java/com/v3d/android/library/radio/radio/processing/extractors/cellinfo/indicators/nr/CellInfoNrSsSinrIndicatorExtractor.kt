package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Get CellInfoNr SsSinr
 * SsSinr is an integer indicating the NR Secondary Synchronization Signal plus Interference to Noise Ratio in dB.
 */
class CellInfoNrSsSinrIndicatorExtractor : IndicatorExtractor<CellInfoNr, Int?> {

    /**
     * The safe cast gives null for a non-NR strength type. Sentinel values are not filtered.
     */
    override fun extract(source: CellInfoNr): Int? {
        return (source.cellSignalStrength as? CellSignalStrengthNr)?.ssSinr
    }
}
