/*
 * Supplies one Int indicator, the cell identity `cid`, taken from a TD-SCDMA cell snapshot.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma

import android.telephony.CellInfoTdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoTdscdmaCidIndicatorExtractor : IndicatorExtractor<CellInfoTdscdma, Int> {

    /**
     * Reads `cellIdentity` on every call and passes the value through unchanged.
     */
    override fun extract(source: CellInfoTdscdma) = source.cellIdentity.cid
}
