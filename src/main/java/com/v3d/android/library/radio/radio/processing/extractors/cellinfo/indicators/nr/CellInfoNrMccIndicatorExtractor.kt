package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Get CellInfoNr mcc
 * A string representing the three-digit mobile country code. Return null if not implemented or information is unavailable.
 */
class CellInfoNrMccIndicatorExtractor : IndicatorExtractor<CellInfoNr, String> {

    /**
     * The cell identity is typed as the generic base class. A non-NR identity yields null, as does
     * a missing code.
     */
    override fun extract(source: CellInfoNr): String? {
        return (source.cellIdentity as? CellIdentityNr)?.mccString
    }
}
