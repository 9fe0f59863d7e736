/*
 * Reads the LTE timing advance from the cell's signal strength, or null below API 17; the class is
 * open, so extract can be overridden.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * CellInfo LTE timing advance.
 */
open class CellInfoLteTimingAdvanceIndicatorExtractor : IndicatorExtractor<CellInfoLte, Int> {

    override fun extract(source: CellInfoLte): Int? {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            source.cellSignalStrength.timingAdvance
        } else {
            null
        }
    }
}
