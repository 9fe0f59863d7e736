package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Get CellInfoNr nci
 * A long representing the NR Cell Identity (NCI) or NR_UNKNOWN_ID.
 */
class CellInfoNrNciIndicatorExtractor : IndicatorExtractor<CellInfoNr, Long> {

    /**
     * The safe cast gives null for a non-NR identity. An unknown-ID sentinel is returned
     * unchanged.
     */
    override fun extract(source: CellInfoNr): Long? {
        return (source.cellIdentity as? CellIdentityNr)?.nci
    }
}
