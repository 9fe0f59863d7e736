/*
 * Reads the LTE signal quality value, choosing a direct getter, a reflective call or no value
 * according to the device's SDK level.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte
import android.telephony.CellSignalStrengthLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.reflection.ReflectionHelper

/**
 * CellInfo LTE serv RSRQ.
 */
class CellInfoLteServedQualityIndicatorExtractor(
    private val mCellSignalStrengthLteReflectionHelper: ReflectionHelper<CellSignalStrengthLte>?
) : IndicatorExtractor<CellInfoLte, Int> {

    override fun extract(source: CellInfoLte): Int? {
        // From API 26 the helper is bypassed; on API 17 to 25 a null helper or a non-Int
        // reflective result yields null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            source.cellSignalStrength.rsrq
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Before API 26 the getter is only reachable through reflection
            mCellSignalStrengthLteReflectionHelper?.getValue(source.cellSignalStrength, "getRsrq") as? Int
        } else {
            // Below API 17 nothing is read.
            null
        }
    }
}
