/*
 * Reads the LTE tracking area code from the cell identity, or null below API 17.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * CellInfo LTE serv Tac.
 */
class CellInfoLteTacIndicatorExtractor : IndicatorExtractor<CellInfoLte, Int> {

    override fun extract(source: CellInfoLte): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The platform value is passed through unchanged, including any unknown-value
            // sentinel.
            source.cellIdentity.tac
        } else {
            null
        }
    }
}
