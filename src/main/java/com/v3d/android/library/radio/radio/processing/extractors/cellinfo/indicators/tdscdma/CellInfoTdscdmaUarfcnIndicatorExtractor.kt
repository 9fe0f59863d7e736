/*
 * Supplies one Int indicator, the `uarfcn` channel number, taken from a TD-SCDMA cell identity.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma

import android.telephony.CellInfoTdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoTdscdmaUarfcnIndicatorExtractor : IndicatorExtractor<CellInfoTdscdma, Int> {

    /**
     * Passes the `uarfcn` value through unchanged, with no conversion.
     */
    override fun extract(source: CellInfoTdscdma) = source.cellIdentity.uarfcn
}
