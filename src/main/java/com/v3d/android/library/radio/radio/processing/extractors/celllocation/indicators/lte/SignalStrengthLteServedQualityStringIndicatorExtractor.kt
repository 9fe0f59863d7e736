package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions.SignalStrengthLteServedQualityGwHuaweiStringIndicatorExtractor

/**
 * [SignalStrengthLteServedQualityStringIndicatorExtractor]
 * Extract LTE received quality reported value:
 *  - from method: SignalStrength.toString()
 *
 *  The value is read by its position in the string.
 */
class SignalStrengthLteServedQualityStringIndicatorExtractor : SignalStrengthLteServedQualityGwHuaweiStringIndicatorExtractor() {
    /**
     * Extract int from SignalStrength.getLteRsrq() without using it
     */
    override fun extract(source: SignalStrength): Int?{

        // The string is built here only for the format check; extractValue receives the source
        // object, not this string.
        val signalStrengthStr = source.toString()
        // The "gw" format is handled by the parent extractor
        return if (signalStrengthStr.contains("gw")){
            // Output containing "gw" anywhere is handled by the parent, and position 10 below is
            // never consulted for it.
            super.extract(source)
        }else{
            // RSRQ sits at position 10, between RSRP at 9 and SNR at 11.
            val indexLteRssi = 10
            extractValue(source, indexLteRssi)
        }
    }
}
