/*
 * Reads the LTE signal-to-noise value, taking it from the public getter, from a reflective lookup
 * or not at all depending on SDK level.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte
import android.telephony.CellSignalStrengthLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.reflection.ReflectionHelper

/**
 * CellInfo LTE serv RSSNR.
 */
class CellInfoLteSnrIndicatorExtractor(
    private val mCellSignalStrengthLteReflectionHelper: ReflectionHelper<CellSignalStrengthLte>?
) : IndicatorExtractor<CellInfoLte, Int> {

    override fun extract(source: CellInfoLte): Int? {

        // API 26 and up skips the helper; on API 17 to 25 a missing helper or a non-Int result
        // gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            source.cellSignalStrength.rssnr
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Before API 26 the getter is only reachable through reflection
            mCellSignalStrengthLteReflectionHelper?.getValue(source.cellSignalStrength, "getRssnr") as? Int
        } else {
            // Below API 17 nothing is read.
            null
        }

    }
}
