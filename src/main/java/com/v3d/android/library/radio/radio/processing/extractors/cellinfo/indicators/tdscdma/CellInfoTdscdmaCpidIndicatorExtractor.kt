/*
 * Supplies one Int indicator, the `cpid` field of the identity, taken from a TD-SCDMA cell
 * snapshot.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma

import android.telephony.CellInfoTdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoTdscdmaCpidIndicatorExtractor : IndicatorExtractor<CellInfoTdscdma, Int> {

    /**
     * Passes the identity value through unchanged, with no range check.
     */
    override fun extract(source: CellInfoTdscdma) = source.cellIdentity.cpid
}
