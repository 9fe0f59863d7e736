package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Get CellInfoNr SsRsrq
 * SsRsrq is an integer indicating the NR Secondary Synchronization Signal Received Quality in dB.
 */
class CellInfoNrSsRsrqIndicatorExtractor : IndicatorExtractor<CellInfoNr, Int?> {

    /**
     * The safe cast gives null for a non-NR strength type. Sentinel values are not filtered.
     */
    override fun extract(source: CellInfoNr): Int? {
        return (source.cellSignalStrength as? CellSignalStrengthNr)?.ssRsrq
    }
}
