/*
 * Supplies one Int indicator, the signal strength in dBm, taken from a TD-SCDMA cell snapshot.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma

import android.telephony.CellInfoTdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoTdscdmaDbmIndicatorExtractor : IndicatorExtractor<CellInfoTdscdma, Int> {

    /**
     * Passes the `dbm` value through unchanged, with no filtering or conversion.
     */
    override fun extract(source: CellInfoTdscdma) = source.cellSignalStrength.dbm
}
