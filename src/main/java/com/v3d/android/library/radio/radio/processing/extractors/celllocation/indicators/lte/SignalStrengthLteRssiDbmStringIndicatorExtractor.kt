package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions.SignalStrengthLteRssiDbmGwHuaweiStringIndicatorExtractor

/**
 * [SignalStrengthLteRssiDbmStringIndicatorExtractor]
 * Extract LTE received signal strength reported value:
 *  - from method: SignalStrength.toString()
 *
 *  The value is read by its position in the string.
 */
class SignalStrengthLteRssiDbmStringIndicatorExtractor : SignalStrengthLteRssiDbmGwHuaweiStringIndicatorExtractor() {
    /**
     * Extract int from SignalStrength.getLteSignalStrength() without using it
     */
    override fun extract(source: SignalStrength): Int?{

        // The string is built here only for the format check; extractValue receives the source
        // object, not this string.
        val signalStrengthStr = source.toString()
        // The "gw" format is handled by the parent extractor
        return if (signalStrengthStr.contains("gw")){
            // Output containing "gw" anywhere is handled by the parent, and position 8 below is
            // never consulted for it.
            super.extract(source)
        }else{
            // It's the position of lteRssi
            val indexLteRssi = 8
            // Position 8 is the lowest of the LTE positions; the siblings read 9 to 12.
            extractValue(source, indexLteRssi)
        }
    }
}
