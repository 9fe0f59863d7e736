/*
 * Supplies one Int indicator, the signal level bucket, taken from a TD-SCDMA cell snapshot.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma

import android.telephony.CellInfoTdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoTdscdmaLevelIndicatorExtractor : IndicatorExtractor<CellInfoTdscdma, Int> {

    /**
     * Passes the platform's `level` value through unchanged, with no remapping.
     */
    override fun extract(source: CellInfoTdscdma) = source.cellSignalStrength.level
}
