/*
 * Supplies one Int indicator, the ASU level, taken from a TD-SCDMA cell snapshot.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma

import android.telephony.CellInfoTdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoTdscdmaAsuLevelIndicatorExtractor : IndicatorExtractor<CellInfoTdscdma, Int> {

    /**
     * Reads the cell's current signal-strength object on every call and caches nothing.
     */
    override fun extract(source: CellInfoTdscdma) = source.cellSignalStrength.asuLevel
}
