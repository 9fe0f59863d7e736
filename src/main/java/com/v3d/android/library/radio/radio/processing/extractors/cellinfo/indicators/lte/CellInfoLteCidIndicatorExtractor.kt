/*
 * Reads the LTE cell identity value ci from a CellInfoLte and gives null on releases below API 17.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoLteCidIndicatorExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // If the platform reports a placeholder for an unknown ci, it is returned unchanged.
            source.cellIdentity.ci
        } else {
            null
        }
    }
}
