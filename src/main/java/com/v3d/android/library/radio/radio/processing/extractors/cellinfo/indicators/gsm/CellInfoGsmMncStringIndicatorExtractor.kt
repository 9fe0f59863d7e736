/*
 * Returns the GSM mobile network code in the platform's string form, read directly from the cell
 * identity.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm

import android.telephony.CellInfoGsm

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoGsmMncStringIndicatorExtractor : IndicatorExtractor<CellInfoGsm, String?> {
    override fun extract(source: CellInfoGsm): String? {
        // A null from the platform passes straight through, so callers get null when the MNC is
        // unknown.
        return source.cellIdentity.mncString
    }
}
