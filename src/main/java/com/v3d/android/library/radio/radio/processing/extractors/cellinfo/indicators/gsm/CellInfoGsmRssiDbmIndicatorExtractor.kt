/*
 * Reads the asuLevel of a GSM cell's signal strength and returns null below API 17; the class is
 * open, so a subclass can override the extraction.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm

import android.annotation.SuppressLint
import android.os.Build
import android.telephony.CellInfoGsm

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

open class CellInfoGsmRssiDbmIndicatorExtractor : IndicatorExtractor<CellInfoGsm, Int?> {
    /**
     * Lint's new-API warning is suppressed because the release check inside the method guards the
     * call.
     */
    @SuppressLint("NewApi")
    override fun extract(source: CellInfoGsm): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            (source.cellSignalStrength).asuLevel
        } else {
            null
        }
    }
}
