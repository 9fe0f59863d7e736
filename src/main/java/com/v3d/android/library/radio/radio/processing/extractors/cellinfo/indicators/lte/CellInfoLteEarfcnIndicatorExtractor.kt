/*
 * Reads the LTE EARFCN from the cell identity and gives null on releases below API 24.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoLteEarfcnIndicatorExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // If the platform reports a placeholder for an unknown EARFCN, it is returned as is
            // and not mapped to null.
            source.cellIdentity.earfcn
        } else {
            null
        }
    }
}
