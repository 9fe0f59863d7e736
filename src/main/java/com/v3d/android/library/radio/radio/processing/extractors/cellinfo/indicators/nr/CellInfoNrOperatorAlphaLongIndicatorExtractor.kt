/*
 * Reads the operator's long display name from an NR cell's identity, returning null before API 29.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.nr

import android.os.Build
import android.telephony.CellInfoNr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Gets CellInfoNr operatorAlphaLong.
 */
class CellInfoNrOperatorAlphaLongIndicatorExtractor : IndicatorExtractor<CellInfoNr, CharSequence?> {

    override fun extract(source: CellInfoNr): CharSequence? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Read through the base identity type, so no cast to the NR identity is needed.
            source.cellIdentity.operatorAlphaLong
        } else {
            null
        }
    }
}
