/*
 * Returns the LTE mobile country code in the platform's string form, read directly from the cell
 * identity.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.telephony.CellInfoLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoLteMccStringIndicatorExtractor : IndicatorExtractor<CellInfoLte, String?> {
    override fun extract(source: CellInfoLte): String? {
        // A null from the platform passes straight through, so callers get null when the MCC is
        // unknown.
        return source.cellIdentity.mccString
    }
}
