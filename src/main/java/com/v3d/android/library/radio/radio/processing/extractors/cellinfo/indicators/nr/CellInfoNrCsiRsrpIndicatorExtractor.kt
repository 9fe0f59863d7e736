package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Get CellInfoNr CsiRsrp
 * CsiRsrp is an integer indicating the NR Channel State Information (CSI) Reference Signal Received Power (Type B only) in dBm.
 */
class CellInfoNrCsiRsrpIndicatorExtractor : IndicatorExtractor<CellInfoNr, Int?> {

    /**
     * The strength is typed as the generic base class, so a safe cast is needed. Any other subtype
     * gives null instead of throwing.
     */
    override fun extract(source: CellInfoNr): Int? {
        return (source.cellSignalStrength as? CellSignalStrengthNr)?.csiRsrp
    }
}
