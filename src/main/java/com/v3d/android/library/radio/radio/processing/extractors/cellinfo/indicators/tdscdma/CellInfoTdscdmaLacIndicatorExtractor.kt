/*
 * Supplies one Int indicator, the location area code, taken from a TD-SCDMA cell identity.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma

import android.telephony.CellInfoTdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoTdscdmaLacIndicatorExtractor : IndicatorExtractor<CellInfoTdscdma, Int> {

    /**
     * Reads `cellIdentity` on every call and passes `lac` through unchanged.
     */
    override fun extract(source: CellInfoTdscdma) = source.cellIdentity.lac
}
