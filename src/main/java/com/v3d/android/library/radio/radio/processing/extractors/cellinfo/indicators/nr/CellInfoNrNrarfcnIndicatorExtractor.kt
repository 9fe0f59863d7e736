package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Get CellInfoNr nrarfcn
 * An integer representing the NR Absolute RF Channel Number (ARFCN).
 */
class CellInfoNrNrarfcnIndicatorExtractor : IndicatorExtractor<CellInfoNr, Int?> {

    /**
     * The safe cast gives null for a non-NR identity. Sentinel values are not mapped to null.
     */
    override fun extract(source: CellInfoNr): Int? {
        return (source.cellIdentity as? CellIdentityNr)?.nrarfcn
    }
}
