package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions.SignalStrengthLteSnrGwHuaweiStringIndicatorExtractor

/**
 * [SignalStrengthLteSnrStringIndicatorExtractor]
 * Extract LTE signal SNR reported value:
 * - from method: SignalStrength.toString()
 *
 *  The value is read by its position in the string.
 */
class SignalStrengthLteSnrStringIndicatorExtractor : SignalStrengthLteSnrGwHuaweiStringIndicatorExtractor() {
    /**
     * Extract int from SignalStrength.getLteRssnr() without using it
     */
    override fun extract(source: SignalStrength): Int?{

        // The string is built here only for the format check; extractValue receives the source
        // object, not this string.
        val signalStrengthStr = source.toString()
        // The "gw" format is handled by the parent extractor
        return if (signalStrengthStr.contains("gw")){
            // Output containing "gw" anywhere is handled by the parent, and position 11 below is
            // never consulted for it.
            super.extract(source)
        }else{
            // SNR sits at position 11, between RSRQ at 10 and CQI at 12.
            val indexLteRssi = 11
            extractValue(source, indexLteRssi)
        }
    }
}
